/* Stand-in for the packer's runtime class (outside code that can't be had): fixfunc does nothing. */
package com.ali;

public class fixHelper {
    public static void fixfunc(int[] ids) {
    }
}
