// Stand-in for AndEngine's FillResolutionPolicy: the surface is filled; there is nothing to compute here.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
