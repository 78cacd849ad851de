/*
 * Gathers a fixed table of int constants and int arrays that other code reads by field name; the
 * only code that runs is the static setup that builds the arrays. The ID_ fields are compile-time
 * constants from 0 to 73, often counting up by one along the letters of their names, and many
 * different names share one value. Each non-empty STYLEABLE_ array lists distinct values in
 * strictly ascending order, with any values below 17 million ahead of those above 2.13 billion,
 * and two arrays are empty. No field is computed from another, so fields may be read in any order
 * and no call sequence applies.
 */
package app.resources;

/**
 * Declared abstract and given no methods, so new ResourceIds() fails to compile and the type acts
 * purely as a namespace of static fields reached as ResourceIds.NAME; a subclass would share these
 * same static fields rather than receive copies of them.
 */
public abstract class ResourceIds {
    /**
     * Every ID_ field is a static final int set from a literal, which makes it a constant
     * variable: javac copies the number into each class that reads it, and such a read does not
     * trigger initialisation of ResourceIds. A changed value therefore reaches only callers that
     * are recompiled against the new source.
     */
    public static final int ID_B1 = 0;
    /**
     * ID_a4 is 0, the same as ID_B1 just above, so the two cannot be told apart at run time; used
     * as case labels in one switch they would be rejected by the compiler as duplicate labels.
     */
    public static final int ID_a4 = 0;
    /**
     * ID_a8 and ID_b4 on the next line are both 1. Code that maps a stored int back to a field
     * name cannot tell them apart, and an equality check matches either one.
     */
    public static final int ID_a8 = 1;
    public static final int ID_b4 = 1;
    public static final int ID_b8 = 2;
    /**
     * Identifiers are case-sensitive, so ID_C1 (1) and the lower-case ID_c1 declared much further
     * down (41) are separate fields with unrelated values; a slip in case silently selects a
     * different number.
     */
    public static final int ID_C1 = 1;
    public static final int ID_c4 = 2;
    public static final int ID_d4 = 3;
    public static final int ID_e4 = 4;
    /**
     * Zero is an ordinary, widely shared value here: ID_f5, ID_g1, ID_g2, ID_j1, ID_j3 and ID_j5
     * in this stretch all hold it, so 0 cannot be read as meaning unset or missing.
     */
    public static final int ID_f5 = 0;
    public static final int ID_g1 = 0;
    public static final int ID_g2 = 0;
    /**
     * ID_g7 sits in a run of names ending in 7 whose values rise by one per letter: g7 = 28, h7 =
     * 29, i7 = 30, j7 = 31, with k7 = 32 declared out of place much lower down. Source order has
     * no effect on values, so lines can be moved without changing any number.
     */
    public static final int ID_g7 = 28;
    public static final int ID_h1 = 1;
    public static final int ID_h2 = 1;
    public static final int ID_h7 = 29;
    public static final int ID_i7 = 30;
    public static final int ID_j1 = 0;
    public static final int ID_j3 = 0;
    public static final int ID_j5 = 0;
    public static final int ID_j7 = 31;
    public static final int ID_k1 = 1;
    public static final int ID_k3 = 1;
    public static final int ID_l5 = 0;
    public static final int ID_l7 = 33;
    /**
     * ID_m starts the run of single lower-case letter suffixes m = 1, n = 2, o = 3, p = 4, q = 5,
     * which continues as r = 6, s = 7 and t = 8 further down; ID_l at 0 and ID_w, ID_x, ID_y at 0,
     * 1, 2 restart the count separately.
     */
    public static final int ID_m = 1;
    public static final int ID_m0 = 0;
    public static final int ID_m7 = 34;
    public static final int ID_n = 2;
    public static final int ID_n5 = 0;
    public static final int ID_n7 = 35;
    public static final int ID_o = 3;
    public static final int ID_o6 = 0;
    public static final int ID_o7 = 36;
    public static final int ID_p = 4;
    public static final int ID_p0 = 0;
    public static final int ID_p6 = 1;
    public static final int ID_p7 = 37;
    public static final int ID_q = 5;
    public static final int ID_q0 = 1;
    public static final int ID_q6 = 2;
    public static final int ID_q7 = 38;
    /**
     * ID_r6 continues the lower-case run ending in 6 that goes o6 = 0, p6 = 1, q6 = 2, r6 = 3 and
     * on, one per letter, up to y6 = 10.
     */
    public static final int ID_r6 = 3;
    public static final int ID_r7 = 39;
    public static final int ID_s6 = 4;
    public static final int ID_s7 = 40;
    public static final int ID_t6 = 5;
    public static final int ID_t7 = 41;
    public static final int ID_u6 = 6;
    public static final int ID_u7 = 42;
    public static final int ID_v6 = 7;
    public static final int ID_v7 = 43;
    public static final int ID_w6 = 8;
    public static final int ID_w7 = 44;
    public static final int ID_x6 = 9;
    public static final int ID_x7 = 45;
    public static final int ID_y6 = 10;
    public static final int ID_y7 = 46;
    /**
     * ID_z6 is 12 where y6 before it is 10, so 11 is skipped; ID_A0 and ID_A2 on the following
     * lines are also 12, giving three names for the same number.
     */
    public static final int ID_z6 = 12;
    public static final int ID_z7 = 47;
    /**
     * ID_A0 begins a run of upper-case names ending in 0 that counts without gaps from A0 = 12 to
     * Z0 = 37. The lower-case a0 to f0 restart at 16 and go to 21, so, for example, ID_E0 and
     * ID_a0 are both 16.
     */
    public static final int ID_A0 = 12;
    public static final int ID_A2 = 12;
    /**
     * ID_A3 = 7, ID_B3 = 8, ID_C3 = 9 and ID_D3 = 10 count up one per letter, and their values
     * overlap those of the 4-ending names interleaved with them, where ID_A4 is already 9.
     */
    public static final int ID_A3 = 7;
    public static final int ID_A4 = 9;
    public static final int ID_A5 = 9;
    public static final int ID_A6 = 14;
    public static final int ID_A7 = 48;
    public static final int ID_B0 = 13;
    public static final int ID_B2 = 13;
    public static final int ID_B3 = 8;
    public static final int ID_B4 = 10;
    public static final int ID_B7 = 49;
    public static final int ID_C0 = 14;
    public static final int ID_C2 = 14;
    public static final int ID_C3 = 9;
    public static final int ID_C4 = 11;
    /**
     * ID_C5 opens an upper-case run ending in 5 that counts C5 = 0 through I5 = 6, then jumps to
     * J5 = 9 and K5 = 10; M5 to Q5 restart at 2, so the same values recur across different
     * letters.
     */
    public static final int ID_C5 = 0;
    public static final int ID_C6 = 0;
    public static final int ID_C7 = 50;
    public static final int ID_D0 = 15;
    public static final int ID_D2 = 15;
    public static final int ID_D3 = 10;
    public static final int ID_D4 = 12;
    public static final int ID_D5 = 1;
    public static final int ID_D7 = 51;
    public static final int ID_E0 = 16;
    public static final int ID_E2 = 16;
    public static final int ID_E4 = 13;
    public static final int ID_E5 = 2;
    /**
     * ID_E6 starts a gap-free count: the upper-case names ending in 6 go from E6 = 0 to Z6 = 21,
     * the lower-case a7 to f7 carry on from 22 to 27, and g7 near the top of the class picks up at
     * 28.
     */
    public static final int ID_E6 = 0;
    public static final int ID_E7 = 52;
    public static final int ID_F0 = 17;
    /**
     * ID_F2 is 19 while ID_E2 above is 16, so the upper-case 2-ending run that began at A2 = 12
     * skips 17 and 18 here before going on to G2 = 20 and H2 = 21.
     */
    public static final int ID_F2 = 19;
    public static final int ID_F4 = 14;
    public static final int ID_F5 = 3;
    public static final int ID_F6 = 1;
    public static final int ID_F7 = 53;
    public static final int ID_G0 = 18;
    public static final int ID_G2 = 20;
    public static final int ID_G4 = 15;
    public static final int ID_G5 = 4;
    public static final int ID_G6 = 2;
    public static final int ID_G7 = 54;
    public static final int ID_H0 = 19;
    public static final int ID_H2 = 21;
    public static final int ID_H4 = 16;
    public static final int ID_H5 = 5;
    public static final int ID_H6 = 3;
    public static final int ID_H7 = 55;
    public static final int ID_I0 = 20;
    public static final int ID_I4 = 17;
    public static final int ID_I5 = 6;
    public static final int ID_I6 = 4;
    public static final int ID_I7 = 56;
    public static final int ID_J0 = 21;
    public static final int ID_J4 = 18;
    public static final int ID_J5 = 9;
    public static final int ID_J6 = 5;
    public static final int ID_J7 = 57;
    public static final int ID_K0 = 22;
    public static final int ID_K4 = 19;
    public static final int ID_K5 = 10;
    public static final int ID_K6 = 6;
    public static final int ID_K7 = 58;
    public static final int ID_L0 = 23;
    public static final int ID_L4 = 20;
    public static final int ID_L6 = 7;
    public static final int ID_L7 = 59;
    public static final int ID_M0 = 24;
    public static final int ID_M4 = 21;
    public static final int ID_M5 = 2;
    public static final int ID_M6 = 8;
    public static final int ID_M7 = 60;
    public static final int ID_N0 = 25;
    public static final int ID_N4 = 22;
    public static final int ID_N5 = 3;
    public static final int ID_N6 = 9;
    public static final int ID_N7 = 61;
    public static final int ID_O0 = 26;
    public static final int ID_O4 = 23;
    public static final int ID_O5 = 4;
    public static final int ID_O6 = 10;
    /**
     * ID_O7 is 64 while ID_N7 just above is 61, so the 7-ending run skips 62 and 63 here, then
     * carries on one per letter up to ID_X7 = 73, the largest ID_ value in the class.
     */
    public static final int ID_O7 = 64;
    public static final int ID_P0 = 27;
    public static final int ID_P4 = 24;
    public static final int ID_P5 = 5;
    public static final int ID_P6 = 11;
    public static final int ID_P7 = 65;
    public static final int ID_Q0 = 28;
    public static final int ID_Q4 = 25;
    public static final int ID_Q5 = 6;
    public static final int ID_Q6 = 12;
    public static final int ID_Q7 = 66;
    public static final int ID_R0 = 29;
    public static final int ID_R4 = 26;
    public static final int ID_R6 = 13;
    public static final int ID_R7 = 67;
    public static final int ID_S0 = 30;
    public static final int ID_S4 = 27;
    public static final int ID_S6 = 14;
    public static final int ID_S7 = 68;
    public static final int ID_T0 = 31;
    public static final int ID_T4 = 28;
    public static final int ID_T6 = 15;
    public static final int ID_T7 = 69;
    public static final int ID_U0 = 32;
    /**
     * ID_U4 is 31 while ID_T4 is 28: the 4-ending run that climbs one per letter from A4 = 9 skips
     * 29 and 30 here and then resumes through Y4 = 35.
     */
    public static final int ID_U4 = 31;
    public static final int ID_U6 = 16;
    public static final int ID_U7 = 70;
    /**
     * ID_V through ID_Z (11 to 15) continue the run of single upper-case letter suffixes whose
     * start, ID_K = 0 through ID_U = 10, is declared further down; together K to Z cover 0 to 15
     * with no gaps.
     */
    public static final int ID_V = 11;
    public static final int ID_V0 = 33;
    public static final int ID_V4 = 32;
    public static final int ID_V5 = 1;
    public static final int ID_V6 = 17;
    public static final int ID_V7 = 71;
    public static final int ID_W = 12;
    public static final int ID_W0 = 34;
    public static final int ID_W4 = 33;
    public static final int ID_W5 = 2;
    public static final int ID_W6 = 18;
    public static final int ID_W7 = 72;
    public static final int ID_X = 13;
    public static final int ID_X0 = 35;
    public static final int ID_X4 = 34;
    public static final int ID_X5 = 3;
    public static final int ID_X6 = 19;
    public static final int ID_X7 = 73;
    public static final int ID_Y = 14;
    public static final int ID_Y0 = 36;
    public static final int ID_Y4 = 35;
    public static final int ID_Y5 = 4;
    public static final int ID_Y6 = 20;
    public static final int ID_Z = 15;
    public static final int ID_Z0 = 37;
    public static final int ID_Z5 = 5;
    public static final int ID_Z6 = 21;
    /**
     * Unlike the other names ending in 7, which climb from a7 = 22 to X7 = 73, ID_Z7 is 0, so its
     * value cannot be inferred from its neighbours.
     */
    public static final int ID_Z7 = 0;
    /**
     * ID_a0 (16) equals ID_E0 and ID_E2. The lower-case 0-ending run a0 to f0 covers 16 to 21, and
     * ID_g0, declared far below, is 23, so 22 is skipped.
     */
    public static final int ID_a0 = 16;
    /**
     * ID_a1, ID_b1 and ID_c1 hold 39, 40 and 41. ID_Z0 ends its run at 37, so the count from that
     * run to this one skips 38.
     */
    public static final int ID_a1 = 39;
    public static final int ID_a6 = 6;
    public static final int ID_a7 = 22;
    public static final int ID_b0 = 17;
    public static final int ID_b1 = 40;
    public static final int ID_b6 = 7;
    public static final int ID_b7 = 23;
    public static final int ID_c0 = 18;
    public static final int ID_c1 = 41;
    public static final int ID_c6 = 8;
    public static final int ID_c7 = 24;
    public static final int ID_d0 = 19;
    public static final int ID_d6 = 9;
    public static final int ID_d7 = 25;
    public static final int ID_e0 = 20;
    public static final int ID_e7 = 26;
    public static final int ID_f0 = 21;
    public static final int ID_f7 = 27;
    /**
     * Declaration order starts over here with fields such as ID_F1 and ID_H3 back at 0; the fields
     * are sorted by neither name nor value, so finding which names carry a given number means
     * scanning the whole list.
     */
    public static final int ID_F1 = 0;
    public static final int ID_H3 = 0;
    public static final int ID_I3 = 1;
    public static final int ID_J2 = 0;
    /**
     * ID_K starts the single upper-case letter run K = 0, L = 1, M = 2 and so on up to U = 10,
     * which ID_V to ID_Z, declared earlier, extend to 15.
     */
    public static final int ID_K = 0;
    public static final int ID_K1 = 0;
    public static final int ID_K2 = 1;
    public static final int ID_K3 = 0;
    public static final int ID_L = 1;
    public static final int ID_L1 = 1;
    public static final int ID_L2 = 2;
    public static final int ID_L3 = 1;
    public static final int ID_M = 2;
    public static final int ID_M1 = 2;
    public static final int ID_M2 = 3;
    public static final int ID_N = 3;
    public static final int ID_O = 4;
    /**
     * ID_O2 to ID_S2 count 1 to 5, then ID_T2 is 7, skipping 6, and the run goes on through ID_W2
     * = 10.
     */
    public static final int ID_O2 = 1;
    public static final int ID_O3 = 0;
    public static final int ID_P = 5;
    public static final int ID_P2 = 2;
    public static final int ID_P3 = 1;
    public static final int ID_Q = 6;
    public static final int ID_Q2 = 3;
    public static final int ID_Q3 = 2;
    public static final int ID_R = 7;
    public static final int ID_R2 = 4;
    public static final int ID_S = 8;
    public static final int ID_S2 = 5;
    /**
     * ID_S3, ID_T3 and ID_U3 repeat the 0, 1, 2 pattern already used by ID_O3, ID_P3 and ID_Q3,
     * and used again by ID_W3, ID_X3 and ID_Y3, so small values recur many times among the
     * 3-ending names.
     */
    public static final int ID_S3 = 0;
    public static final int ID_T = 9;
    public static final int ID_T2 = 7;
    public static final int ID_T3 = 1;
    public static final int ID_U = 10;
    public static final int ID_U2 = 8;
    public static final int ID_U3 = 2;
    public static final int ID_U5 = 0;
    public static final int ID_V2 = 9;
    public static final int ID_W2 = 10;
    public static final int ID_W3 = 0;
    public static final int ID_X3 = 1;
    public static final int ID_Y2 = 0;
    public static final int ID_Y3 = 2;
    public static final int ID_Z2 = 1;
    /**
     * ID_a3 through ID_h3 count 2 to 9 one per letter; ID_a3 repeats the 2 held by ID_Y3 just
     * above it.
     */
    public static final int ID_a3 = 2;
    public static final int ID_b3 = 3;
    public static final int ID_c3 = 4;
    public static final int ID_d3 = 5;
    public static final int ID_e3 = 6;
    public static final int ID_f3 = 7;
    public static final int ID_g0 = 23;
    public static final int ID_g3 = 8;
    public static final int ID_h3 = 9;
    public static final int ID_i2 = 2;
    public static final int ID_j2 = 3;
    /**
     * ID_k0 is 3, as is ID_r0 further down, which starts the run r0 = 3 through z0 = 11. ID_m0,
     * ID_p0 and ID_q0, declared earlier, hold 0, 0 and 1.
     */
    public static final int ID_k0 = 3;
    public static final int ID_k2 = 4;
    /**
     * ID_k7 = 32 sits between ID_j7 = 31 and ID_l7 = 33 in value, although those are declared near
     * the top; the constants are independent, so where it is declared changes nothing.
     */
    public static final int ID_k7 = 32;
    public static final int ID_l = 0;
    public static final int ID_l1 = 2;
    public static final int ID_l2 = 5;
    public static final int ID_l3 = 2;
    public static final int ID_m2 = 6;
    public static final int ID_m3 = 3;
    public static final int ID_n3 = 4;
    public static final int ID_o2 = 0;
    public static final int ID_o3 = 5;
    public static final int ID_p2 = 1;
    public static final int ID_p3 = 6;
    public static final int ID_q2 = 2;
    public static final int ID_q3 = 7;
    public static final int ID_r = 6;
    public static final int ID_r0 = 3;
    public static final int ID_r2 = 3;
    /**
     * ID_r3 is 11 although ID_q3 just above is 7, so the 3-ending run l3 = 2 through q3 = 7 jumps
     * by four here and ends with ID_s3 = 12.
     */
    public static final int ID_r3 = 11;
    public static final int ID_r5 = 0;
    public static final int ID_s = 7;
    public static final int ID_s0 = 4;
    public static final int ID_s2 = 4;
    public static final int ID_s3 = 12;
    /**
     * ID_s4 to ID_z4 count 1 to 8, and ID_r5 to ID_z5 count 0 to 8, so each lower-case 5-ending
     * name from s5 on holds the same value as the 4-ending name with the same letter, for example
     * s4 = s5 = 1.
     */
    public static final int ID_s4 = 1;
    public static final int ID_s5 = 1;
    public static final int ID_t = 8;
    public static final int ID_t0 = 5;
    public static final int ID_t2 = 5;
    public static final int ID_t4 = 2;
    public static final int ID_t5 = 2;
    public static final int ID_u0 = 6;
    public static final int ID_u2 = 6;
    /**
     * ID_u3 to ID_y3 count 0 to 4, and the run ends with ID_z3 = 6, skipping 5.
     */
    public static final int ID_u3 = 0;
    public static final int ID_u4 = 3;
    public static final int ID_u5 = 3;
    public static final int ID_v0 = 7;
    public static final int ID_v2 = 7;
    public static final int ID_v3 = 1;
    public static final int ID_v4 = 4;
    public static final int ID_v5 = 4;
    public static final int ID_w = 0;
    public static final int ID_w0 = 8;
    public static final int ID_w2 = 8;
    public static final int ID_w3 = 2;
    public static final int ID_w4 = 5;
    public static final int ID_w5 = 5;
    public static final int ID_x = 1;
    public static final int ID_x0 = 9;
    public static final int ID_x2 = 9;
    public static final int ID_x3 = 3;
    public static final int ID_x4 = 6;
    public static final int ID_x5 = 6;
    public static final int ID_y = 2;
    public static final int ID_y0 = 10;
    public static final int ID_y2 = 10;
    public static final int ID_y3 = 4;
    public static final int ID_y4 = 7;
    public static final int ID_y5 = 7;
    /**
     * ID_z0 and ID_z2 are both 11, the last steps of the runs r0 = 3 to z0 and o2 = 0 to z2.
     */
    public static final int ID_z0 = 11;
    public static final int ID_z2 = 11;
    public static final int ID_z3 = 6;
    public static final int ID_z4 = 8;
    /**
     * ID_z5 = 8 ends the ID_ block. A new ID_ field can go anywhere in this list, since no value
     * here is derived from its position or from another field.
     */
    public static final int ID_z5 = 8;
    /**
     * Each STYLEABLE_ array is created when the class is first initialised, for example on the
     * first read of any STYLEABLE_ field, and keeps its values in strictly ascending order. The
     * final modifier fixes only the reference, so callers must treat the contents as read-only.
     * STYLEABLE_a holds 29 values, at indexes 0 to 28.
     */
    public static final int[] STYLEABLE_a = {
        2130968660, 2130968667, 2130968668, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 
        2130968922, 2130968964, 2130968984, 2130968985, 2130969018, 2130969157, 2130969165, 2130969173, 
        2130969174, 2130969178, 2130969199, 2130969222, 2130969355, 2130969508, 2130969565, 2130969574, 
        2130969575, 2130969740, 2130969744, 2130969888, 2130969902
    };
    /**
     * A single-element array, so only index 0 is valid. Its value 16842931 is also index 0 of
     * STYLEABLE_v1, STYLEABLE_a2 and STYLEABLE_r4: arrays here often share entries, yet each is a
     * separate object.
     */
    public static final int[] STYLEABLE_b = {
        16842931
    };
    /**
     * The lone value 16843071 recurs in longer arrays, as index 0 of STYLEABLE_j0 and inside
     * STYLEABLE_q1, so changing it in one place leaves the others as they were.
     */
    public static final int[] STYLEABLE_c = {
        16843071
    };
    /**
     * Empty array: length is 0, a for-each loop over it runs zero times, and reading index 0
     * throws ArrayIndexOutOfBoundsException, so code that indexes into it must check the length
     * first.
     */
    public static final int[] STYLEABLE_d = {
    };
    /**
     * Six values at indexes 0 to 5; for example STYLEABLE_e[2] is 2130968832, and STYLEABLE_e[6]
     * would throw. Five of the six also appear in STYLEABLE_a; only 2130968832 does not.
     */
    public static final int[] STYLEABLE_e = {
        2130968660, 2130968667, 2130968832, 2130969157, 2130969744, 2130969902
    };
    /**
     * Because values ascend, Arrays.binarySearch applies directly: searching STYLEABLE_f for
     * 2130969206 returns 1, and searching for 2130969100 returns -2, which encodes insertion point
     * 1 as -(1) - 1.
     */
    public static final int[] STYLEABLE_f = {
        2130969045, 2130969206
    };
    /**
     * The one value below 17 million, 16842994, sits at index 0, ahead of seven larger values;
     * ascending order puts the low-range entries first in every array that has both kinds.
     */
    public static final int[] STYLEABLE_g = {
        16842994, 2130968738, 2130968741, 2130969343, 2130969344, 2130969504, 2130969662, 2130969682
    };
    /**
     * STYLEABLE_h and STYLEABLE_g6 hold the same six values in the same order but are two separate
     * arrays: STYLEABLE_h == STYLEABLE_g6 is false, Arrays.equals on them is true, and an edit to
     * one is not mirrored in the other.
     */
    public static final int[] STYLEABLE_h = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * The last entry, 16843161, is also index 0 of STYLEABLE_j and the only entry of STYLEABLE_h6,
     * so the same number can sit at a different index in each array that holds it.
     */
    public static final int[] STYLEABLE_i = {
        16842960, 16843161
    };
    public static final int[] STYLEABLE_j = {
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * Nine entries: indexes 0 to 2 hold the values below 17 million and indexes 3 to 8 the values
     * above 2.13 billion, so STYLEABLE_k[3] = 2130969018 is the first large one.
     */
    public static final int[] STYLEABLE_k = {
        16842964, 16843919, 16844096, 2130969018, 2130969046, 2130969330, 2130969331, 2130969332, 
        2130969728
    };
    public static final int[] STYLEABLE_u = {
        2130969719, 2130969720, 2130969724, 2130969725
    };
    /**
     * Three consecutive integers, 2130969326 to 2130969328, so STYLEABLE_v[i] equals 2130969326 +
     * i for i from 0 to 2.
     */
    public static final int[] STYLEABLE_v = {
        2130969326, 2130969327, 2130969328
    };
    /**
     * The second empty array, after STYLEABLE_d. Both have length 0 but are distinct objects, so
     * == between them is false while Arrays.equals returns true.
     */
    public static final int[] STYLEABLE_z = {
    };
    public static final int[] STYLEABLE_A = {
        16843033, 2130969707, 2130969885, 2130969886
    };
    public static final int[] STYLEABLE_B = {
        16843074, 2130969878, 2130969879, 2130969880
    };
    /**
     * Made only of low-range values, seven in all; its first, 16842804, is also index 0 of
     * STYLEABLE_D just below.
     */
    public static final int[] STYLEABLE_C = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] STYLEABLE_D = {
        16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968998, 2130968999, 
        2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969022, 2130969082, 
        2130969122, 2130969131, 2130969251, 2130969334, 2130969790, 2130969847
    };
    /**
     * 127 entries, at indexes 0 to 126: two low values at indexes 0 and 1, and values above 2.13
     * billion from index 2 on. An edit must keep the ascending order, including inside unbroken
     * runs such as 2130968578 to 2130968590.
     */
    public static final int[] STYLEABLE_E = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 
        2130968609, 2130968610, 2130968616, 2130968624, 2130968625, 2130968626, 2130968627, 2130968650, 
        2130968710, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744, 
        2130968778, 2130968789, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851, 
        2130968852, 2130968877, 2130968879, 2130968901, 2130968932, 2130968981, 2130968982, 2130968983, 
        2130968987, 2130968992, 2130969011, 2130969012, 2130969015, 2130969016, 2130969017, 2130969173, 
        2130969191, 2130969339, 2130969340, 2130969341, 2130969342, 2130969345, 2130969346, 2130969347, 
        2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969536, 2130969537, 
        2130969538, 2130969564, 2130969566, 2130969591, 2130969593, 2130969594, 2130969595, 2130969632, 
        2130969635, 2130969636, 2130969637, 2130969692, 2130969693, 2130969754, 2130969813, 2130969815, 
        2130969816, 2130969817, 2130969819, 2130969820, 2130969821, 2130969822, 2130969834, 2130969836, 
        2130969905, 2130969906, 2130969908, 2130969909, 2130969960, 2130969975, 2130969976, 2130969977, 
        2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984
    };
    /**
     * Contains no low-range values, so its smallest entry, 2130968648, sits at index 0.
     */
    public static final int[] STYLEABLE_F = {
        2130968648, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677, 
        2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 
        2130968686, 2130968687, 2130969175, 2130969176, 2130969250, 2130969416, 2130969420, 2130969515, 
        2130969517, 2130969958, 2130969959
    };
    public static final int[] STYLEABLE_G = {
        16843065, 2130969162, 2130969200, 2130969205, 2130969448, 2130969654, 2130969656, 2130969918, 
        2130969921, 2130969928
    };
    public static final int[] STYLEABLE_H = {
        2130968623, 2130968669, 2130969018, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 
        2130969069, 2130969070, 2130969166, 2130969442, 2130969507, 2130969528, 2130969530, 2130969531, 
        2130969605
    };
    public static final int[] STYLEABLE_I = {
        16843072, 2130968907, 2130969216, 2130969641, 2130969649
    };
    /**
     * STYLEABLE_J and STYLEABLE_L5 share their first five entries, 16843039, 16843040, 16843840,
     * 2130968669 and 2130968696, and differ from index 5 on.
     */
    public static final int[] STYLEABLE_J = {
        16843039, 16843040, 16843840, 2130968669, 2130968696, 2130968697, 2130968698, 2130968699, 
        2130968700, 2130968702, 2130968703, 2130968704, 2130968705, 2130969140, 2130969363, 2130969364, 
        2130969365, 2130969528, 2130969530, 2130969531, 2130969535, 2130969641, 2130969649, 2130969653
    };
    public static final int[] STYLEABLE_h0 = {
        2130968628
    };
    public static final int[] STYLEABLE_i0 = {
        2130969590, 2130969652
    };
    public static final int[] STYLEABLE_j0 = {
        16843071, 16843072, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 
        2130968923, 2130968924, 2130968926, 2130968927, 2130968929
    };
    /**
     * Eleven values in one unbroken block, so entry i equals 2130968762 + i; for example index 10
     * holds 2130968772.
     */
    public static final int[] STYLEABLE_l0 = {
        2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 
        2130968770, 2130968771, 2130968772
    };
    public static final int[] STYLEABLE_n0 = {
        16843016, 2130968775, 2130968776, 2130968777
    };
    public static final int[] STYLEABLE_o0 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781, 2130968782, 
        2130968786, 2130968787, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 
        2130968797, 2130968798, 2130968799, 2130968800, 2130968805, 2130968806, 2130968807, 2130968809, 
        2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130969034, 
        2130969163, 2130969179, 2130969183, 2130969613, 2130969641, 2130969649, 2130969659, 2130969837, 
        2130969853
    };
    public static final int[] STYLEABLE_d1 = {
        2130968780, 2130968801, 2130968802, 2130968803, 2130969638, 2130969683, 2130969684
    };
    public static final int[] STYLEABLE_e1 = {
        2130969201, 2130969203, 2130969204
    };
    public static final int[] STYLEABLE_f1 = {
        2130968821, 2130968824
    };
    public static final int[] STYLEABLE_i1 = {
        2130968822, 2130969394, 2130969639
    };
    public static final int[] STYLEABLE_m1 = {
        2130968836, 2130968837, 2130968838, 2130968930, 2130969048, 2130969049, 2130969050, 2130969051, 
        2130969052, 2130969053, 2130969054, 2130969055, 2130969063, 2130969133, 2130969419, 2130969621, 
        2130969623, 2130969729, 2130969888, 2130969890, 2130969891, 2130969898, 2130969901, 2130969904
    };
    public static final int[] STYLEABLE_n1 = {
        2130969264, 2130969265
    };
    public static final int[] STYLEABLE_o1 = {
        16843173, 16843551, 16844359, 2130968629, 2130969246
    };
    public static final int[] STYLEABLE_p1 = {
        16843015, 2130968735, 2130968745, 2130968746
    };
    /**
     * A long, strictly ascending list, so Arrays.binarySearch finds a value in logarithmic steps.
     * A new value must be inserted at its sorted position rather than appended, or the search
     * result is no longer reliable.
     */
    public static final int[] STYLEABLE_q1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 
        2130968634, 2130968637, 2130968691, 2130968692, 2130968693, 2130968774, 2130968912, 2130968913, 
        2130968997, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 
        2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 
        2130969118, 2130969119, 2130969120, 2130969153, 2130969266, 2130969267, 2130969268, 2130969269, 
        2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 
        2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 
        2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 
        2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 
        2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 
        2130969319, 2130969320, 2130969321, 2130969324, 2130969329, 2130969498, 2130969499, 2130969544, 
        2130969552, 2130969562, 2130969585, 2130969586, 2130969587, 2130969931, 2130969933, 2130969935, 
        2130969965
    };
    /**
     * Overlaps heavily with STYLEABLE_q1 and STYLEABLE_t1, for instance in the run 2130969266 to
     * 2130969283 that all three contain, yet each array is built and stored separately.
     */
    public static final int[] STYLEABLE_r1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 
        16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968691, 2130968692, 
        2130968693, 2130968774, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968909, 
        2130968912, 2130968913, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 
        2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 
        2130969117, 2130969118, 2130969119, 2130969120, 2130969153, 2130969258, 2130969266, 2130969267, 
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 
        2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 
        2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 
        2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 
        2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 
        2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969324, 2130969325, 2130969329
    };
    public static final int[] STYLEABLE_s1 = {
        2130968915, 2130969557
    };
    /**
     * Close to STYLEABLE_q1 but not equal: it lacks 2130969284, which q1 and r1 both carry, so
     * entries past that point sit at different indexes than in those arrays.
     */
    public static final int[] STYLEABLE_t1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 
        16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 
        16843770, 16843840, 2130968634, 2130968637, 2130968691, 2130968692, 2130968693, 2130968774, 
        2130968908, 2130968912, 2130968913, 2130968980, 2130968997, 2130969102, 2130969103, 2130969104, 
        2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 
        2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969153, 
        2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 
        2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 
        2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969324, 2130969329, 2130969498, 
        2130969499, 2130969544, 2130969552, 2130969562, 2130969587, 2130969717, 2130969933, 2130969935
    };
    public static final int[] STYLEABLE_u1 = {
        2130969245, 2130969727
    };
    public static final int[] STYLEABLE_v1 = {
        16842931, 2130969261, 2130969262, 2130969263, 2130969312, 2130969322, 2130969323
    };
    public static final int[] STYLEABLE_w1 = {
        2130968647, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968965, 
        2130968966, 2130968967, 2130969446
    };
    public static final int[] STYLEABLE_x1 = {
        2130968644, 2130968645, 2130968688, 2130968844, 2130969002, 2130969139, 2130969691, 2130969859
    };
    /**
     * The single value 2130969018 also appears at index 12 of STYLEABLE_a, index 3 of STYLEABLE_k
     * and index 1 of STYLEABLE_z1.
     */
    public static final int[] STYLEABLE_y1 = {
        2130969018
    };
    public static final int[] STYLEABLE_z1 = {
        2130968835, 2130969018, 2130969056, 2130969057, 2130969163, 2130969659, 2130969672
    };
    public static final int[] STYLEABLE_A1 = {
        2130968694, 2130968695
    };
    public static final int[] STYLEABLE_D1 = {
        16842766, 2130968669, 2130968670, 2130968709, 2130969018, 2130969034, 2130969071, 2130969072, 
        2130969163, 2130969177, 2130969418, 2130969571, 2130969613, 2130969641, 2130969649, 2130969659, 
        2130969951
    };
    /**
     * Holds only 2130968694, which is also index 0 of STYLEABLE_A1; A1 adds 2130968695 after it.
     */
    public static final int[] STYLEABLE_E1 = {
        2130968694
    };
    public static final int[] STYLEABLE_G1 = {
        2130969233, 2130969335
    };
    /**
     * Seven values from 2130969123 to 2130969129 with no gap, so index i holds 2130969123 + i.
     */
    public static final int[] STYLEABLE_H1 = {
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129
    };
    public static final int[] STYLEABLE_I1 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969121, 2130969130, 2130969131, 2130969132, 
        2130969940
    };
    public static final int[] STYLEABLE_J1 = {
        16843017, 16843264, 2130969135
    };
    /**
     * STYLEABLE_N1 and STYLEABLE_O1 differ by one entry: O1 is N1 without 16842960, so 16842961 is
     * at index 2 in N1 but at index 1 in O1.
     */
    public static final int[] STYLEABLE_N1 = {
        16842755, 16842960, 16842961
    };
    public static final int[] STYLEABLE_O1 = {
        16842755, 16842961
    };
    /**
     * Twelve values, all in the low range, ending at 16844051.
     */
    public static final int[] STYLEABLE_P1 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 
        16844049, 16844050, 16844051
    };
    public static final int[] STYLEABLE_Q1 = {
        16843173, 16844052
    };
    public static final int[] STYLEABLE_R1 = {
        2130968631, 2130968706, 2130968728, 2130968931, 2130968953, 2130969192, 2130969193, 2130969194, 
        2130969195, 2130969526, 2130969615, 2130969616, 2130969617, 2130969968
    };
    public static final int[] STYLEABLE_S1 = {
        2130969363, 2130969364, 2130969365, 2130969528, 2130969530, 2130969531, 2130969533, 2130969535
    };
    public static final int[] STYLEABLE_T1 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
        16843560, 16843770, 16843840, 2130968957, 2130969136, 2130969498, 2130969500, 2130969931, 
        2130969933, 2130969935
    };
    /**
     * STYLEABLE_U1 and STYLEABLE_W1 both have 21 entries and agree on their first 16, but U1 ends
     * with 2130969970 to 2130969974 while W1 ends with 2130969969 to 2130969973, so every value
     * from index 16 on differs by one.
     */
    public static final int[] STYLEABLE_U1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
        16843840, 2130968957, 2130969136, 2130969498, 2130969500, 2130969933, 2130969935, 2130969970, 
        2130969971, 2130969972, 2130969973, 2130969974
    };
    public static final int[] STYLEABLE_V1 = {
        2130968957, 2130968997, 2130969136, 2130969243, 2130969500, 2130969544, 2130969547, 2130969548, 
        2130969549, 2130969550, 2130969685, 2130969933
    };
    public static final int[] STYLEABLE_W1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
        16843840, 2130968957, 2130969136, 2130969498, 2130969500, 2130969933, 2130969935, 2130969969, 
        2130969970, 2130969971, 2130969972, 2130969973
    };
    public static final int[] STYLEABLE_X1 = {
        2130969136, 2130969500, 2130969501, 2130969502, 2130969518, 2130969520, 2130969521, 2130969937, 
        2130969938, 2130969939, 2130969962, 2130969963, 2130969964
    };
    public static final int[] STYLEABLE_Y1 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 
        2130968691, 2130968692, 2130968693, 2130968774, 2130968912, 2130968913, 2130969153, 2130969266, 
        2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 
        2130969299, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 
        2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969324, 2130969329, 2130969417, 
        2130969422, 2130969447, 2130969451
    };
    public static final int[] STYLEABLE_Z1 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968985, 2130968990, 2130969440, 2130969657
    };
    public static final int[] STYLEABLE_a2 = {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] STYLEABLE_b2 = {
        2130969198, 2130969202, 2130969927
    };
    public static final int[] STYLEABLE_c2 = {
        16843436, 16843437
    };
    public static final int[] STYLEABLE_d2 = {
        2130968662, 2130968663, 2130968664, 2130968665, 2130968669
    };
    /**
     * Six values from 2130969366 to 2130969371 with no gap, so STYLEABLE_e2[5] is 2130969371.
     */
    public static final int[] STYLEABLE_e2 = {
        2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371
    };
    public static final int[] STYLEABLE_f2 = {
        16843296, 16843916, 2130969010, 2130969678, 2130969679, 2130969680, 2130969681
    };
    public static final int[] STYLEABLE_n2 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968941, 
        2130969018, 2130969178, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185, 2130969613, 
        2130969641, 2130969649, 2130969731, 2130969732, 2130969903
    };
    public static final int[] STYLEABLE_I2 = {
        16842766, 2130968779, 2130969638, 2130969684
    };
    public static final int[] STYLEABLE_N2 = {
        16843277, 2130968669, 2130968968, 2130968969, 2130968970, 2130968971, 2130969513, 2130969592, 
        2130969985, 2130969986, 2130969987
    };
    /**
     * Starts with the four low values 16843191 to 16843194, which STYLEABLE_n2 also holds, in the
     * same order, at indexes 1 to 4.
     */
    public static final int[] STYLEABLE_X2 = {
        16843191, 16843192, 16843193, 16843194, 2130969214, 2130969226, 2130969227, 2130969234, 2130969235, 2130969240
    };
    public static final int[] STYLEABLE_i3 = {
        16843237, 2130968757, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130969613, 
        2130969641, 2130969649, 2130969721, 2130969731, 2130969732
    };
    public static final int[] STYLEABLE_t3 = {
        16843015, 2130968735, 2130968737, 2130968739, 2130968740, 2130968745, 2130968773, 2130968788, 
        2130969035, 2130969042, 2130969953
    };
    public static final int[] STYLEABLE_E3 = {
        2130969722, 2130969723
    };
    public static final int[] STYLEABLE_F3 = {
        2130968986, 2130968988, 2130968989, 2130968991, 2130969252
    };
    public static final int[] STYLEABLE_G3 = {
        2130968745, 2130969953
    };
    public static final int[] STYLEABLE_J3 = {
        2130969641, 2130969649
    };
    public static final int[] STYLEABLE_M3 = {
        2130969863, 2130969864, 2130969865, 2130969866, 2130969922, 2130969923, 2130969924
    };
    /**
     * STYLEABLE_N3 and STYLEABLE_R3 match except at index 0 (16843958 versus 16842804); both then
     * hold 16844159 and 2130969334.
     */
    public static final int[] STYLEABLE_N3 = {
        16843958, 16844159, 2130969334
    };
    public static final int[] STYLEABLE_R3 = {
        16842804, 16844159, 2130969334
    };
    public static final int[] STYLEABLE_V3 = {
        2130968669, 2130968823, 2130969244
    };
    public static final int[] STYLEABLE_Z3 = {
        2130969356, 2130969358, 2130969507, 2130969741, 2130969889
    };
    /**
     * Five of the six values, all but 16843232, also appear in STYLEABLE_g4; g4 goes from 16843231
     * straight to 16843233.
     */
    public static final int[] STYLEABLE_f4 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] STYLEABLE_g4 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968630, 2130968916, 
        2130969184, 2130969185, 2130969516, 2130969655, 2130969911
    };
    public static final int[] STYLEABLE_h4 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969570, 2130969734
    };
    public static final int[] STYLEABLE_i4 = {
        2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457
    };
    public static final int[] STYLEABLE_j4 = {
        2130968634, 2130968637, 2130968997, 2130969497, 2130969499, 2130969544, 2130969585, 2130969586, 
        2130969587, 2130969933
    };
    public static final int[] STYLEABLE_k4 = {
        2130969519, 2130969522
    };
    public static final int[] STYLEABLE_l4 = {
        2130968642, 2130968954, 2130969258, 2130969458, 2130969498, 2130969660
    };
    public static final int[] STYLEABLE_m4 = {
        2130968972, 2130969259
    };
    public static final int[] STYLEABLE_n4 = {
        2130969787, 2130969788, 2130969789
    };
    public static final int[] STYLEABLE_o4 = {
        16843093, 16843097, 16843173, 2130969362, 2130969641
    };
    public static final int[] STYLEABLE_p4 = {
        2130968614, 2130968669, 2130969018, 2130969212, 2130969213, 2130969218, 2130969219, 2130969223, 
        2130969224, 2130969225, 2130969237, 2130969238, 2130969239, 2130969240, 2130969249, 2130969441
    };
    public static final int[] STYLEABLE_q4 = {
        2130969156, 2130969221, 2130969443, 2130969528, 2130969533, 2130969535, 2130969641, 2130969649
    };
    public static final int[] STYLEABLE_r4 = {
        16842931, 16842964, 16842973, 16843039, 2130968712, 2130968988, 2130968989, 2130969008, 
        2130969018, 2130969156, 2130969213, 2130969215, 2130969217, 2130969218, 2130969219, 2130969220, 
        2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 
        2130969236, 2130969238, 2130969240, 2130969241, 2130969441, 2130969641, 2130969649, 2130969735, 
        2130969736, 2130969737, 2130969738, 2130969912
    };
    public static final int[] STYLEABLE_Z4 = {
        2130968820, 2130969786
    };
    public static final int[] STYLEABLE_a5 = {
        2130968649, 2130968993, 2130968994, 2130968995, 2130969333, 2130969413, 2130969421, 2130969503, 
        2130969511, 2130969524, 2130969614, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 
        2130969913, 2130969914, 2130969915
    };
    public static final int[] STYLEABLE_b5 = {
        16843126, 16843465, 2130969525
    };
    public static final int[] STYLEABLE_c5 = {
        2130969718
    };
    public static final int[] STYLEABLE_d5 = {
        16842972, 16843551, 2130969300, 2130969498, 2130969965
    };
    /**
     * The single value 2130969394 is also index 1 of STYLEABLE_i1.
     */
    public static final int[] STYLEABLE_e5 = {
        2130969394
    };
    public static final int[] STYLEABLE_g5 = {
        2130969449, 2130969957
    };
    public static final int[] STYLEABLE_h5 = {
        2130969527, 2130969534
    };
    public static final int[] STYLEABLE_i5 = {
        16842948, 16842987, 16842993, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 
        2130969260, 2130969611, 2130969690, 2130969708
    };
    public static final int[] STYLEABLE_k5 = {
        2130969207
    };
    public static final int[] STYLEABLE_m5 = {
        2130968701
    };
    public static final int[] STYLEABLE_o5 = {
        16842804, 16843087, 16843088, 2130968669, 2130968973, 2130968975, 2130969018, 2130969134, 
        2130969164, 2130969507, 2130969731, 2130969732, 2130969887
    };
    public static final int[] STYLEABLE_p5 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636, 
        2130968651, 2130968659, 2130968669, 2130968825, 2130968906, 2130968974, 2130969141, 2130969156, 
        2130969164, 2130969186, 2130969257, 2130969588, 2130969589, 2130969629, 2130969630, 2130969631, 
        2130969739, 2130969750, 2130969952, 2130969966
    };
    /**
     * Ten values from 2130968936 to 2130968946 with 2130968941 left out, so index i holds
     * 2130968936 + i for indexes 0 to 4 and 2130968937 + i from index 5 on; for example index 9
     * holds 2130968946.
     */
    public static final int[] STYLEABLE_q5 = {
        2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 
        2130968945, 2130968946
    };
    public static final int[] STYLEABLE_B5 = {
        2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969641, 
        2130969649, 2130969731, 2130969732
    };
    public static final int[] STYLEABLE_L5 = {
        16843039, 16843040, 16843840, 2130968669, 2130968696, 2130968935, 2130969641, 2130969649
    };
    /**
     * Thirty entries at indexes 0 to 29: five low values first, then high values ending with
     * 2130969927 at index 29.
     */
    public static final int[] STYLEABLE_R5 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969154, 2130969155, 2130969247, 2130969248, 
        2130969450, 2130969860, 2130969861, 2130969862, 2130969867, 2130969868, 2130969869, 2130969873, 
        2130969874, 2130969875, 2130969876, 2130969877, 2130969881, 2130969882, 2130969883, 2130969918, 
        2130969919, 2130969920, 2130969925, 2130969926, 2130969927
    };
    public static final int[] STYLEABLE_S5 = {
        2130969687, 2130969688, 2130969689
    };
    public static final int[] STYLEABLE_T5 = {
        16843039, 2130968612, 2130968639, 2130968666, 2130968669, 2130968670, 2130969018, 2130969414, 
        2130969641, 2130969649
    };
    public static final int[] STYLEABLE_e6 = {
        16842930, 16843126, 16843131, 16843362, 2130969565
    };
    public static final int[] STYLEABLE_f6 = {
        16842960, 2130968914
    };
    public static final int[] STYLEABLE_g6 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] STYLEABLE_h6 = {
        16843161
    };
    public static final int[] STYLEABLE_i6 = {
        2130968976
    };
    public static final int[] STYLEABLE_j6 = {
        16843044, 16843045, 16843074, 2130969661, 2130969701, 2130969752, 2130969753, 2130969755, 
        2130969870, 2130969871, 2130969872, 2130969917, 2130969929, 2130969930
    };
    /**
     * The single value 2130969953 is also the last entry of STYLEABLE_G3 (index 1) and of
     * STYLEABLE_t3 (index 10).
     */
    public static final int[] STYLEABLE_k6 = {
        2130969953
    };
    public static final int[] STYLEABLE_l6 = {
        16842754, 16842994, 16843087
    };
    /**
     * Twenty-seven values. Index i holds 2130969756 + i up to index 21 (2130969777); 2130969778
     * and 2130969781 are not in the list, so later entries sit one or two past that formula.
     */
    public static final int[] STYLEABLE_m6 = {
        2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 
        2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 
        2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969779, 2130969780, 
        2130969782, 2130969783, 2130969784
    };
    public static final int[] STYLEABLE_n6 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 
        16843108, 16843692, 16844165, 2130969122, 2130969131, 2130969790, 2130969847
    };
    public static final int[] STYLEABLE_B6 = {
        2130969842
    };
    /**
     * Seven low values at indexes 0 to 6, then a long ascending run of high values, which begins
     * at 2130968717.
     */
    public static final int[] STYLEABLE_D6 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968717, 2130968718, 
        2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 
        2130968727, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968955, 
        2130968956, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 
        2130969031, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043, 
        2130969044, 2130969047, 2130969158, 2130969159, 2130969160, 2130969161, 2130969169, 2130969170, 
        2130969171, 2130969172, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969554, 
        2130969555, 2130969556, 2130969567, 2130969568, 2130969569, 2130969641, 2130969649, 2130969710, 
        2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969747, 2130969748, 
        2130969749
    };
    public static final int[] STYLEABLE_Y7 = {
        16842804, 2130969032, 2130969033
    };
    /**
     * Contains the six consecutive values 2130968917 to 2130968922 at indexes 5 to 10; STYLEABLE_a
     * holds the same six at indexes 3 to 8.
     */
    public static final int[] STYLEABLE_c8 = {
        16842927, 16843072, 2130968736, 2130968833, 2130968834, 2130968917, 2130968918, 2130968919, 
        2130968920, 2130968921, 2130968922, 2130969355, 2130969357, 2130969415, 2130969441, 2130969505, 
        2130969506, 2130969565, 2130969740, 2130969742, 2130969743, 2130969888, 2130969892, 2130969893, 
        2130969894, 2130969895, 2130969896, 2130969897, 2130969899, 2130969900
    };
    public static final int[] STYLEABLE_d8 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969658
    };
    /**
     * Runs from 16843552 to 16843560 without a gap (indexes 0 to 8), then 16843770 and 16843840,
     * with one high value, 2130969931, at index 11.
     */
    public static final int[] STYLEABLE_e8 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
        16843770, 16843840, 2130969931
    };
    public static final int[] STYLEABLE_f8 = {
        16842960, 2130968657, 2130968910, 2130968911, 2130969013, 2130969259, 2130969495, 2130969544, 
        2130969709, 2130969932, 2130969934
    };
    public static final int[] STYLEABLE_g8 = {
        2130968914, 2130969601, 2130969602, 2130969603, 2130969604
    };
    public static final int[] STYLEABLE_h8 = {
        16842752, 16842970, 2130969529, 2130969532, 2130969858
    };
    public static final int[] STYLEABLE_i8 = {
        16842964, 2130968669, 2130968670
    };
    /**
     * The single value 16842948 is also index 0 of STYLEABLE_q1, STYLEABLE_r1, STYLEABLE_t1,
     * STYLEABLE_Y1 and STYLEABLE_i5, and index 1 of STYLEABLE_Z1.
     */
    public static final int[] STYLEABLE_j8 = {
        16842948
    };
    /**
     * The last field holds three low-range values. Its first, 16842960, is also index 0 of
     * STYLEABLE_i and STYLEABLE_f6 and index 1 of STYLEABLE_N1.
     */
    public static final int[] STYLEABLE_k8 = {
        16842960, 16842994, 16842995
    };
}
