/*
 * Gives the medium difficulty setting its numbers by overriding each DifficultyConstants getter to
 * return a fixed constant. Refill speeds are floats and damage and energy are whole points; only
 * the yeti hits for 2, and every other damage source, including the player's own attacks, is 1
 * point.
 */
package com.cyrovan.aeromonkey;

public class MediumDifficultyConstants extends DifficultyConstants {

	/**
	 * In the air fuel refills at 0.15, about one thirteenth of the ground rate of 2.0.
	 */
	private static final float FUEL_AIR_REFILL_SPEED = 0.15f;
	private static final float FUEL_GROUND_REFILL_SPEED = 2.0f;
	
	/**
	 * Delay between enemy attacks, kept as a float like the refill rates.
	 */
	private static final float ENEMY_ATTACK_INTERVAL_TIME = 3.0f;
	private static final int MC_CHARACTER_DAMAGE_AMOUNT = 1;
	/**
	 * With 3 starting energy, a yeti hit is worth two of the one-point hits from any other source.
	 */
	private static final int PLAYER_ENERGY_INITIAL_AMOUNT = 3;
	private static final int BIRD_DAMAGE_AMOUNT = 1;
	private static final int CACTUS_DAMAGE_AMOUNT = 1;
	private static final int STONE_DAMAGE_AMOUNT = 1;
	private static final int EXPLOSION_DAMAGE_AMOUNT = 1;
	private static final int PEAK_DAMAGE_AMOUNT = 1;
	/**
	 * The only damage value above 1 at this difficulty.
	 */
	private static final int YETI_DAMAGE_AMOUNT = 2;
	private static final int BEE_DAMAGE_AMOUNT = 1;
	private static final int SPINY_DAMAGE_AMOUNT = 1;
	private static final int CRAB_DAMAGE_AMOUNT = 1;
	
	@Override
	public float getFuelAirRefillSpeed() {
		return FUEL_AIR_REFILL_SPEED;
		
	}
	
	@Override
	public float getFuelGroundRefillSpeed() {
		return FUEL_GROUND_REFILL_SPEED;
		
	}
	
	@Override
	public int getEnergyInitialAmount() {
		return PLAYER_ENERGY_INITIAL_AMOUNT;
		
	}

	@Override
	public float getEnemyAttackIntervalTime() {
		return ENEMY_ATTACK_INTERVAL_TIME;
		
	}

	@Override
	public int getBirdDamageAmount() {
		return BIRD_DAMAGE_AMOUNT;
		
	}

	@Override
	public int getCactusDamageAmount() {
		return CACTUS_DAMAGE_AMOUNT;
		
	}
		
	@Override
	public int getStoneDamageAmount() {
		return STONE_DAMAGE_AMOUNT;
		
	}

	@Override
	public int getExplosionDamageAmount() {
		return EXPLOSION_DAMAGE_AMOUNT;
		
	}

	@Override
	public int getPeakDamageAmount() {
		return PEAK_DAMAGE_AMOUNT;
		
	}

	@Override
	public int getYetiDamageAmount() {
		return YETI_DAMAGE_AMOUNT;
		
	}
	
	@Override
	public int getBeeDamageAmount() {
		return BEE_DAMAGE_AMOUNT;
		
	}
	
	@Override
	public int getSpinyDamageAmount() {
		return SPINY_DAMAGE_AMOUNT;
		
	}
	
	
	@Override
	public int getCrabDamageAmount() {
		return CRAB_DAMAGE_AMOUNT;
		
	}
	
	@Override
	public int getMCCharacterDamageAmount(int enemyType) {
		
		return MC_CHARACTER_DAMAGE_AMOUNT;

	}

}
