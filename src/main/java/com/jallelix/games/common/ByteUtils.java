/*
 * Reads little-endian 4-byte ints and floats, and fixed-size strings, from an InputStream. The
 * read methods fill a byte buffer from the stream. byteArrayToInt then packs the buffer with b[0]
 * as the lowest byte, and byteArrayToFloat reinterprets those packed bits as an IEEE 754 float.
 */
package com.jallelix.games.common;

import java.io.IOException;
import java.io.InputStream;

public class ByteUtils
{
    private ByteUtils()
    {
        // Forbid objects creation
    }
    
    /**
     * Allocates a fresh 4-byte buffer on every call; the overload that takes a buffer lets a
     * caller reuse one.
     */
    public static int readInt(InputStream is) throws IOException
    {
        byte[] buffer = new byte[4];
        
        readInt(is, buffer);
        return byteArrayToInt(buffer);
    }
    
    public static int readInt(InputStream is, byte[] buffer) throws IOException
    {
        // Any count other than 4 throws an unchecked RuntimeException rather than an IOException.
        // This includes -1 at end of stream, or more than 4 when the buffer is longer.
        if (is.read(buffer) != 4)
            throw new RuntimeException("ByteUtils: readInt fail");
        
        return byteArrayToInt(buffer);
    }

    public static float readFloat(InputStream is, byte[] buffer) throws IOException
    {
        if (is.read(buffer) != 4)
            throw new RuntimeException("ByteUtils: readFloat fail");
        
        return byteArrayToFloat(buffer);
    }
    
    public static String readString(InputStream is, int size) throws IOException
    {
        byte[] buffer = new byte[size];
        
        // A read may return fewer bytes than asked; only the bytes read make the string.
        int read = 0;
        int n;
        // The loop stops when the size is reached or a read returns 0 or -1.
        while (read < size && (n = is.read(buffer, read, size - read)) > 0)
        {
            read += n;
        }
        
        // The bytes are decoded with the platform default charset.
        return new String(buffer, 0, read);
    }
    
    /**
     * Returns 0 for any array that is not exactly 4 long. Example: {0x01, 0x02, 0x00, 0x00} gives
     * 0x0201 = 513.
     */
    public static int byteArrayToInt(byte[] b) 
    {
        int i = 0;
        
        if (b.length == 4)
            i = (((b[3] & 0xff ) << 24 ) | ((b[2] & 0xff ) << 16 ) | ((b[1] & 0xff ) << 8 ) | ((b[0] & 0xff ) << 0 ));
        
        return i;
    }
    
    public static float byteArrayToFloat(byte[] b)
    {
        return Float.intBitsToFloat(byteArrayToInt(b));
    }
}
