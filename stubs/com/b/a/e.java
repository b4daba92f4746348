// Working replacement for the colour-picker library: told each colour the user taps.
package com.b.a;

public interface e {
    void a(int color);
}
