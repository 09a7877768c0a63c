// Stand-in for Facebook's Logger companion.
package com.facebook.internal;

public class f0_2 {
    public static final f0_2 a_4 = new f0_2();
}
