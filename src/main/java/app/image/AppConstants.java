/*
 * Shared flag and level constants. Several flags share a value: FLAG_C, FLAG_D, FLAG_J, FLAG_N,
 * FLAG_P, FLAG_R and FLAG_T all equal "1", so a comparison by value cannot tell them apart.
 */
package app.image;

/**
 * 定制常量
 * 
 */
public interface AppConstants
{
    String VENDOR_NAME = "quavivex";

    String OTHER_CHANNEL = "other";

    String FLAG_C = "1";
    String FLAG_D = "1";
    String FLAG_E = "2";
    String FLAG_F = "3";
    String FLAG_G = "4";
    String FLAG_H = "5";
    String FLAG_I = "0";
    String FLAG_J = "1";
    String FLAG_K = "2";
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    String FLAG_N = "1";
    String FLAG_O = "0";

    String FLAG_P = "1";

    String FLAG_Q = "0";

    String FLAG_R = "1";

    String FLAG_S = "2";

    String FLAG_T = "1";

    String FLAG_U = "0";

}
