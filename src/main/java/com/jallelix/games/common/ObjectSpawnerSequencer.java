/*
 * Picks objects to spawn in timed rounds. Each row added with createRow holds an object, a
 * frequency and a spawn budget. chooseObject is called repeatedly and waits out
 * maxTimeToSpawnObjects of game time, read from Env.timeSystem, between rounds. Each round gathers
 * the rows whose frequency divides the round counter and that still have spawns left. It returns
 * one of them at random and spends one of that row's spawns.
 */
package com.jallelix.games.common;

import java.util.ArrayList;
import java.util.Random;

public class ObjectSpawnerSequencer<T>
{
    private final ArrayList<Row> list;
    /**
     * Scratch list of one round's eligible rows; chooseObject fills it and clears it after
     * picking, so no list is allocated per round.
     */
    private final ArrayList<Row> listToProcess;
    /**
     * Round counter; it starts at 1 and goes up once per round, whether or not a row is picked.
     */
    private int spawnCount;
    private float maxTimeToSpawnObjects = 0.0f;
    private float spawnTime = 0.0f;
    private float lastGameTime = 0.0f;
    
    public ObjectSpawnerSequencer(int maxObjects)
    {
        this.list = new ArrayList<Row>(maxObjects);
        this.listToProcess = new ArrayList<Row>(maxObjects);
        this.spawnCount = 1;
    }

    public void reset()
    {
        this.list.clear();
        this.listToProcess.clear();
        this.spawnCount = 1;
        this.maxTimeToSpawnObjects = 0.0f;
        this.spawnTime = 0.0f;
    }
    
    public void setMaxTimeToSpawnObjects(float maxTimeToSpawnObjects)
    {
        this.maxTimeToSpawnObjects = maxTimeToSpawnObjects;
    }

    /**
     * frequency must be nonzero, because chooseObject takes spawnCount % frequency. A maxSpawns of
     * 0 or less means the row is never chosen.
     */
    public void createRow(T object, int frequency, int maxSpawns)
    {
        Row row = new Row();
        row.mObject = object;
        row.mFrequency = frequency;
        row.mRemainingSpawns = maxSpawns;
        this.list.add(row);
    }
    
    public T chooseObject()
    {
        Row choosenObject = null;
        final float gameTime = Env.timeSystem.getGameTime();
        
        if (this.spawnTime > 0.0f)
        {
            // Counts down by the game time passed since the last call. No round runs, and null is
            // returned, until spawnTime drops to zero or below. With a max time of 0, every call
            // runs a round.
            this.spawnTime -= gameTime - this.lastGameTime;
        }
        else
        {
            // The timer restarts even when no row turns out eligible and null is returned.
            // Example: with a max time of 2.0 and a round at game time 10, calls at 10.5, 11.5 and
            // 12.5 bring spawnTime to 1.5, 0.5 and -0.5, and the next call runs a round.
            this.spawnTime = this.maxTimeToSpawnObjects;
            
            for (Row row : this.list)
            {
                // Since the counter starts at 1, a frequency of 3 makes the row eligible in rounds
                // 3, 6, 9 and so on, and a frequency of 1 makes it eligible in every round.
                if ((this.spawnCount % row.mFrequency) == 0 && row.mRemainingSpawns > 0)
                    this.listToProcess.add(row);
            }
            
            this.spawnCount++;
            
            if (this.listToProcess.size() > 0)
            {
                Random rand = Utils.randomInstance;
                
                // Each eligible row has the same chance, whatever its frequency.
                int index = rand.nextInt(this.listToProcess.size());
                
                choosenObject = this.listToProcess.get(index);
                this.listToProcess.clear();
            }
        }
        this.lastGameTime = gameTime;

        T object = null;
        if (choosenObject != null)
        {
            choosenObject.mRemainingSpawns--;
            object = choosenObject.mObject;
        }
        
        return object;
    }

    private class Row
    {
        private T mObject;
        private int mFrequency;
        private int mRemainingSpawns;
    }
}
