/*
 * Five public int arrays of constants, with lengths 10, 2, 22, 7 and 13. The arrays are final, but
 * their elements can still be changed by any caller.
 */
package com.syderia.common;

public final class ResourceIds {
    /**
     * Each array lists its values in ascending order, so inserting a value shifts the index of
     * every value after it.
     */
    public static final int[] attrIdsA = new int[]{
            0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0301df, 0x7f0301e0,
            0x7f0301e1, 0x7f0301e2, 0x7f0301e3, 0x7f0301e4, 0x7f0301e5};
    public static final int[] attrIdsB = new int[]{
            0x010101a5, 0x7f030424};
    public static final int[] attrIdsC = new int[]{
            0x7f030446, 0x7f030447, 0x7f030448, 0x7f030449, 0x7f03044a,
            0x7f03044b, 0x7f03044c, 0x7f03044d, 0x7f03044e, 0x7f03044f,
            0x7f030450, 0x7f030451, 0x7f030452, 0x7f030453, 0x7f030454,
            0x7f030455, 0x7f030456, 0x7f030457, 0x7f030458, 0x7f030459,
            0x7f03045a, 0x7f03045b};
    public static final int[] attrIdsD = new int[]{
            0x7f030076, 0x7f030077, 0x7f030078, 0x7f030079, 0x7f03007a,
            0x7f03007b, 0x7f03007c};
    public static final int[] attrIdsE = new int[]{
            0x7f03059a, 0x7f03059b, 0x7f03059c, 0x7f03059d, 0x7f03059e,
            0x7f03059f, 0x7f0305a0, 0x7f0305a1, 0x7f0305a2, 0x7f0305a3,
            0x7f0305a4, 0x7f0305a5, 0x7f0305a6};
}
