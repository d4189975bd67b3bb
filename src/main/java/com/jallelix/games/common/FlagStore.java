package com.jallelix.games.common;

/**
 * This Class Flag store keep an array of bits that can be used as flags. 
 * This class use an <code>int</code> to store 32 flags (32 bits).
 */
public class FlagStore
{
    /** Variable that stores the the flags */
    public int flagStore = 0;

    /** Create an empty Flag store */
    public FlagStore()
    {
        // Nothing to do
    }
    
    /**
     * Create a new storage of an array of bytes into the flags used to
     * construct a Flag Store object
     * 
     * @param flagsArray
     *            An array of bytes to be stored as flag's states
     */
    public FlagStore(byte[] flagsArray)
    {
        // Null leaves the store empty. Otherwise the array needs at least 4 bytes, and bytes after
        // the fourth are ignored.
        if (flagsArray != null)
        {
            int index = 0;
            
            // NOTE: Little endian convertion bytes are "reversed" so the first
            // byte in the array will be stored in the "flagStore" less signifcative
            flagStore = (flagsArray[index++] & 0xff);
            // Each byte fills its own 8 bits, so += gives the same result as |.
            flagStore += (flagsArray[index++] & 0xff) << 8;
            flagStore += (flagsArray[index++] & 0xff) << 16;
            flagStore += (flagsArray[index++] & 0xff) << 24;
        }
    }

    /**
     * Add group of flags to the store. Note that a flag cannot be added several
     * times to the flag store
     * 
     * @param flag
     *            The flag we want to add to the store
     */
    public final void add(int flag)
    {   
        // Same as flagStore | flag, so adding a flag that is already set changes nothing.
        flagStore = (flagStore & ~flag) | flag;  
    }

    /**
     * remove group of flags from the store
     * 
     * @param flag
     *            The flag we want to remove from the store
     */
    public final void remove(int flag)
    {   
        flagStore = flagStore & ~flag;    
    }
    
    /**
     * Checks if a bit flag is set in the flag store.
     * 
     * @param flag
     *           A flag to check if is set
     * 
     * @return 
     *         true if the flag is set in the flag store. false otherwise.
     */
    public final boolean isMember(int flag)
    {
       // With a multi-bit flag this is true if any one of its bits is set, not all of them.
       return (flagStore & flag) != 0;
    }
    
    /**
     * Returns the flag if is set in the store. 0 otherwise.
     * 
     * @param flag
     *            A flag to check if is set
     * 
     * @return 
     *         The bits of the flag that are set in the flag store. 0 if none is set.
     */
    public final int getFlag(int flag)
    {
       return flagStore & flag;
    }
    
    /**
     * Delete all the flag in the store.
     */
    public final void clear()
    {
        this.flagStore = 0;
    }
    
    /**
     * Returns true if no flags are set. 
     */
    public final boolean isEmpty()
    {
        return flagStore == 0;
    }
    
    /**
     * Returns the flags as an array of bytes.
     * 
     * @return
     *          An array of bytes containing the values of the fags 
     */
    public final byte[] toByteArray()
    {
        byte[] b = new byte[4];
        
        // Byte 0 holds the lowest bits, matching the constructor's order, so new
        // FlagStore(toByteArray()) restores the same value. Example: 0x0102 gives {0x02, 0x01, 0,
        // 0}.
        for (int i = 0; i < b.length; i++)
        {
            int offset = i * 8;
            b[i] = (byte)((flagStore >> offset) & 0xFF);
        }
        
        return b;
    }
}
