package com.tuya.smart.common.light;

// A parsed animation file, as the animation copies (LruStringCache, PolystarShapeParser) name it: lottie's composition.

public class AnimationComposition extends com.airbnb.lottie.LottieComposition {
}
