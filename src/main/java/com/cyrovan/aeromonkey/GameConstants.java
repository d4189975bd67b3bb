/*
 * Collects fixed gameplay numbers: ids for tutorial instruction messages, enemy energy, scores for
 * items and enemies, and patrol velocities. Scores are read through getItemScore and
 * getEnemyScore, which map ItemActor and EnemyActor type ids to points and return 0 for any type
 * they do not list.
 */
package com.cyrovan.aeromonkey;

import com.cyrovan.aeromonkey.actors.EnemyActor;
import com.cyrovan.aeromonkey.actors.ItemActor;

public final class GameConstants {

    /**
     * The private constructor means the class, which holds only static members, cannot be
     * instantiated from outside.
     */
    private GameConstants(){

    }

    //Instructions to be shown
    public static final int WELCOME_INTRO = 1;
    public static final int LEAVE_BANANAS_IN_BANANAS_BOX = 2;
    public static final int MOVE_THE_STONE = 3;
    public static final int MOVE_THE_STONE_WELL_DONE = 4;
    public static final int GET_THE_BOMB_BOX = 5;
    public static final int BOMB_INDICATOR = 6;
    public static final int PUT_THE_BOMB = 7;
    public static final int FLY = 9;
    public static final int FLY_WELL_DONE = 10;
    public static final int FIGHT_ENEMIES = 12;
    public static final int PRESS_CRUSH = 13;
    public static final int GET_RED_KEY = 14;
    public static final int OPEN_RED_DOOR = 15;
    public static final int BANANAS_COLLECTED = 16;
    public static final int BANANAS_OBJECTIVE = 17;
    public static final int APPLY_SKILLS = 18;

    //Enemies Energy
    public static final int CACTUS_ENERGY = Integer.MAX_VALUE;
    public static final int YETI_ENERGY = 3;
    public static final int BIRD_ENERGY = 1;
    public static final int CRAB_ENERGY = 2;
    public static final int BEE_ENERGY = 1;
    public static final int SPINY_ENERGY = 2;

    //Scores
    public static final int ITEM_BANANA_SCORE = 1000;
    public static final int ITEM_BANANA_SUPER_SCORE = 2000;
    /**
     * The private scores are reachable only through getItemScore and getEnemyScore.
     */
    private static final int ITEM_MANGO_SCORE = 45;
    private static final int ITEM_PINEAPPLE_SCORE = 30;
    private static final int ITEM_WATERMELON_SCORE = 60;
    private static final int ITEM_RUBI_SCORE = 200;

    private static final int ENEMY_BIRD_SCORE = 90;
    private static final int ENEMY_YETI_SCORE = 400;
    private static final int ENEMY_CRAB_SCORE = 120;
    private static final int ENEMY_BEE_SCORE = 100;
    private static final int ENEMY_SPINY_SCORE = 90;

    //Patrol velocity
    public static final int BIRD_PATROL_VEL = 30;
    public static final int CRAB_PATROL_VEL = 30;
    public static final int YETI_PATROL_VEL = 30;
    public static final int BEE_PATROL_VEL = 30;
    public static final int SPINY_PATROL_VEL = 30;

    /**
     * Looks up the score for an item type. For example, ITEM_TYPE_BANANA_SUPER gives 2000, twice a
     * plain banana, and an unknown type gives 0.
     */
    public static final int getItemScore(int itemType){
        int score = 0;
        switch (itemType) {
            case ItemActor.ITEM_TYPE_BANANA: score = ITEM_BANANA_SCORE; break;
            case ItemActor.ITEM_TYPE_BANANA_SUPER: score = GameConstants.ITEM_BANANA_SUPER_SCORE; break;
            case ItemActor.ITEM_TYPE_PINEAPPLE: score = GameConstants.ITEM_PINEAPPLE_SCORE; break;
            case ItemActor.ITEM_TYPE_WATERMELON: score = GameConstants.ITEM_WATERMELON_SCORE; break;
            case ItemActor.ITEM_TYPE_MANGO: score = GameConstants.ITEM_MANGO_SCORE; break;
            case ItemActor.ITEM_TYPE_RUBI: score = GameConstants.ITEM_RUBI_SCORE; break;
        }
        return score;
    }

    /**
     * Cactus uses the literal 90, the same as bird and spiny; yeti is worth the most at 400, and
     * an unknown type gives 0.
     */
    public static final int getEnemyScore(int enemyType){
        int score = 0;
        switch (enemyType){

            case EnemyActor.ENEMY_TYPE_BIRD: score = ENEMY_BIRD_SCORE; break;
            case EnemyActor.ENEMY_TYPE_CACTUS: score = 90; break;
            case EnemyActor.ENEMY_TYPE_SPINY: score = ENEMY_SPINY_SCORE; break;
            case EnemyActor.ENEMY_TYPE_YETI: score = ENEMY_YETI_SCORE; break;
            case EnemyActor.ENEMY_TYPE_BEE: score = ENEMY_BEE_SCORE; break;
            case EnemyActor.ENEMY_TYPE_CRAB: score = ENEMY_CRAB_SCORE; break;
        }
        return score;
    }
}
