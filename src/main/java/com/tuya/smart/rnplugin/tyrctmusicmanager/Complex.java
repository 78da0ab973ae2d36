package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * Complex number of the music FFT: real and imaginary (image) parts, with sum, difference and
 * product.
 */
public class Complex {

    public double real;
    public double image;

    public Complex() {
        this(0d, 0d);
    }

    public Complex(double real) {
        this(real, 0d);
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    /** This plus other. */
    public Complex sum(Complex other) {
        return new Complex(real + other.real, image + other.image);
    }

    /** This minus other. */
    public Complex cut(Complex other) {
        return new Complex(real - other.real, image - other.image);
    }

    /** This times other. */
    public Complex cc(Complex other) {
        return new Complex(real * other.real - image * other.image, real * other.image + image * other.real);
    }

    /** The magnitude, rounded down to an int. */
    public int getIntValue() {
        return (int) Math.sqrt(real * real + image * image);
    }
}
