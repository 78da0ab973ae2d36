// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The name is kept as the callers use it: the map's remote delegate, seen only as a type.
package com.google.android.gms.maps;

public interface zzl {
}
