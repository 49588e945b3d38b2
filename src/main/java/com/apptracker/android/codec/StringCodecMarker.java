/*
 * Declares no members, so implementing it adds a type but no behavior.
 */
package com.apptracker.android.codec;

public interface StringCodecMarker {
}
