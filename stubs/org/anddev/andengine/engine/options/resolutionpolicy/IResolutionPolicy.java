/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Empty here; AndEngine's version declares onMeasure for sizing the render surface.
 */
public interface IResolutionPolicy {
}
