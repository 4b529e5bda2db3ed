// Stand-in for MPAndroidChart's Easing: not served by the registries here; charts do not animate.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
