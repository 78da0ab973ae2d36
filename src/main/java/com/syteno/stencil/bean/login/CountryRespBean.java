// Country entry of the cloud country list (short JSON keys): n name, a abbreviation, c code,
// p spelling.
package com.syteno.stencil.bean.login;

public class CountryRespBean {

    private String n;
    private String a;
    private String c;
    private String p;

    public String getN() { return n; }
    public void setN(String n) { this.n = n; }
    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
    public String getP() { return p; }
    public void setP(String p) { this.p = p; }
}
