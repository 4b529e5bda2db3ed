// Stand-in for MPAndroidChart's Highlight: not served by the registries here; charts keep no
// highlight.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
