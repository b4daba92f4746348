// Working replacement for the colour-picker library: the looks of its colour wheel.
package com.b.a;

public class c_2 {
    public enum a_2 { FLOWER }
}
