/*
 * Mutable pair of two ints, readable through public fields or getters, with inherited identity
 * equality.
 */
package com.tuya.smart.common.light;

public class IntPair
{
    public int first;
    public int second;

    public IntPair(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    public int getSecond()
    {
        return second;
    }

    public int getFirst()
    {
        return first;
    }
}
