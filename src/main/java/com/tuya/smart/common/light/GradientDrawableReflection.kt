/*
 * Sets GradientDrawable and RippleDrawable properties through reflection. Field setters look up a
 * field on the nested GradientState class and write it on the object returned by getConstantState,
 * so every drawable sharing that state sees the change and no redraw is requested. A missing field
 * or denied access is printed and otherwise ignored. The compat setters call the public API on SDK
 * 16 and later, and otherwise write the state field, mark the drawable dirty and invalidate it.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Build
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Both state classes are resolved when this file's top-level code first loads. If either is
 * missing, the RuntimeException surfaces from that initialization before any setter runs.
 */
val gradientStateClass: Class<*> = findGradientStateClass()

private val rotateStateClass: Class<*> = findRotateStateClass()

fun findGradientStateClass(): Class<*> {
  // Nested classes are matched by simple name, and the first one named GradientState is returned.
  val declaredClasses: Array<Class<*>> = GradientDrawable::class.java.declaredClasses
  for (c in declaredClasses) {
    if (c.getSimpleName().equals("GradientState")) {
      return c
    }
  }
  throw RuntimeException("GradientState could not be found in current GradientDrawable implementation")
}

fun findRotateStateClass(): Class<*> {
  val declaredClasses: Array<Class<*>> = RotateDrawable::class.java.getDeclaredClasses()
  for (c in declaredClasses) {
    if (c.getSimpleName().equals("RotateState")) {
      return c
    }
  }
  throw RuntimeException("RotateState could not be found in current RotateDrawable implementation")
}

fun setThicknessRatio(drawable: GradientDrawable, thicknessRatio: Float) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mThicknessRatio")
    // setFloat expects the field to be declared float, and the value goes to the shared constant
    // state, not to the drawable instance.
    field.setFloat(drawable.getConstantState(), thicknessRatio)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun setThickness(drawable: GradientDrawable, thickness: Int) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mThickness")
    field.setInt(drawable.getConstantState(), thickness)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun getAccessibleField(c: Class<*>, fieldName: String): Field {
  // getDeclaredField sees only fields declared on c itself, not inherited ones, and a missing name
  // throws NoSuchFieldException for the caller to catch.
  val field: Field = c.getDeclaredField(fieldName)
  // Lets the caller read or write the field regardless of its declared visibility.
  field.setAccessible(true)
  return field
}

fun setStrokeColor(drawable: GradientDrawable, strokeColor: Int) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mStrokeColor")
    field.setInt(drawable.getConstantState(), strokeColor)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun setInnerRadius(drawable: GradientDrawable, innerRadius: Int) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mInnerRadius")
    field.setInt(drawable.getConstantState(), innerRadius)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun getAccessibleMethod(c: Class<*>, methodName: String, vararg paramTypes: Class<*>): Method {
  // paramTypes must match the declared parameter types exactly, for example Int::class.java for a
  // primitive int parameter.
  val method: Method = c.getDeclaredMethod(methodName, *paramTypes)
  method.setAccessible(true)
  return method
}

fun setUseLevelForShape(drawable: GradientDrawable, useLevelForShape: Boolean) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mUseLevelForShape")
    field.setBoolean(drawable.getConstantState(), useLevelForShape)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun setInnerRadiusRatio(drawable: GradientDrawable, innerRadiusRatio: Float) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mInnerRadiusRatio")
    field.setFloat(drawable.getConstantState(), innerRadiusRatio)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun setOrientationCompat(drawable: GradientDrawable, value: GradientDrawable.Orientation) {
  // From SDK 16 the public setOrientation is used, and older versions take the reflective path
  // below.
  if (android.os.Build.VERSION.SDK_INT >= 16) {
    drawable.setOrientation(value)
  } else {
    try {
      val state: Field = getAccessibleField(gradientStateClass, "mOrientation")
      state.set(drawable.getConstantState(), value)
      // mRectIsDirty belongs to the drawable, not its state, so it is looked up on
      // GradientDrawable and set on the drawable itself before invalidateSelf requests a redraw.
      val rectIsDirty: Field = getAccessibleField(GradientDrawable::class.java, "mRectIsDirty")
      rectIsDirty.setBoolean(drawable, true)
      drawable.invalidateSelf()
    } catch (e: NoSuchFieldException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }
  }
}

fun setColorsCompat(drawable: GradientDrawable, value: IntArray) {
  if (Build.VERSION.SDK_INT >= 16) {
    drawable.setColors(value)
  } else {
    try {
      val state: Field = getAccessibleField(gradientStateClass, "mColors")
      // The array reference itself is stored in the state, so later changes to value also show in
      // the drawable.
      state.set(drawable.getConstantState(), value)
      val rectIsDirty: Field = getAccessibleField(GradientDrawable::class.java, "mRectIsDirty")
      rectIsDirty.setBoolean(drawable, true)
      drawable.invalidateSelf()
    } catch (e: NoSuchFieldException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }
  }
}

fun setGradientRadiusType(drawable: GradientDrawable, gradientRadiusType: Int) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mGradientRadiusType")
    // The int is stored as given, with no range check here.
    field.setInt(drawable.getConstantState(), gradientRadiusType)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

fun setGradientRadius(drawable: GradientDrawable, gradientRadius: Float) {
  try {
    val field: Field = getAccessibleField(gradientStateClass, "mGradientRadius")
    field.setFloat(drawable.getConstantState(), gradientRadius)
  } catch (e: NoSuchFieldException) {
    e.printStackTrace()
  } catch (e: IllegalAccessException) {
    e.printStackTrace()
  }
}

/**
 * do nothing if api < 21
 */
fun setRippleMaxRadius(rippleDrawable: RippleDrawable, maxRadius: Int) {
  // SDK 23 and later use the public setRadius. For example, SDK 22 reaches setMaxRadius by
  // reflection, while SDK 19 gets a null method and nothing happens.
  if (Build.VERSION.SDK_INT >= 23) {
    rippleDrawable.setRadius(maxRadius)
  } else {
    try {
      val method: Method? = if (Build.VERSION.SDK_INT >= 21) getAccessibleMethod(RippleDrawable::class.java, "setMaxRadius", Int::class.java) else null
      if (method != null) {
        method.invoke(rippleDrawable, maxRadius)
      }
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }
  }
}
