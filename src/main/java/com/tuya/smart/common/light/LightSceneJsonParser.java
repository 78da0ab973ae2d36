/*
 * Parses one layer value from the reader into a keyframe, scaled by the current scale, and wraps
 * it with the composition in a ParsedLayer.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class LightSceneJsonParser {

    public static ParsedLayer parse(JsonReader reader, LottieComposition composition) throws IOException {
        // peek does not consume the token, so the helper still receives the whole value, along
        // with the flag saying whether it begins as an object.
        boolean isObj = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        Keyframe start = ParserHelper.parse(reader, composition, ScaleUtils.getScale(), BlendParser.INSTANCE, isObj);
        return new ParsedLayer(composition, start);
    }

}
