/*
 * Declares the tuning values that a concrete difficulty subclass must supply: a damage amount for
 * each enemy and obstacle kind, the fuel refill speeds on the ground and in the air, the enemy
 * attack interval and the starting energy.
 */
package com.cyrovan.aeromonkey;

public abstract class DifficultyConstants {

    public abstract int getExplosionDamageAmount();

    public abstract int getCactusDamageAmount();

    public abstract int getYetiDamageAmount();

    public abstract int getSpinyDamageAmount();

    public abstract int getBirdDamageAmount();

    public abstract int getStoneDamageAmount();

    public abstract int getPeakDamageAmount();

    public abstract int getBeeDamageAmount();

    public abstract int getCrabDamageAmount();

    public abstract int getMCCharacterDamageAmount(int type);

    public abstract float getFuelGroundRefillSpeed();

    public abstract float getFuelAirRefillSpeed();

    public abstract float getEnemyAttackIntervalTime();

    public abstract int getEnergyInitialAmount();

}
