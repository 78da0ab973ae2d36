// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// The answer to a geocoding request (the project asks for none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
