/*
 * Holds fixed tables of integer attribute ids, each paired with named positions into that table,
 * for code that reads single entries by position. Every table field is a blank final that the
 * static initializer at the end fills exactly once. Each INDEX constant is a plain number tied to
 * the one table whose name it carries. Every table lists its values in ascending order. A value
 * shared by several tables sits at a different position in each, so an index must never be applied
 * to another table. Apart from building the arrays, nothing here runs any logic.
 */
package app.resources2;

/**
 * Tables of styled attribute ids, each followed by the positions of single
 * attributes inside that table.
 */
public abstract class ResourceIds {
  /**
   * Holds 29 values, but only 18 of its positions have constants. The two hex parts of the name
   * equal its first two entries: 0x7F040054 is 2130968660 and 0x7F04005B is 2130968667. Example:
   * INDEX_7 selects values7F040054[7], which is 2130968921.
   */
  public static final int[] ATTRS_7F040054_7F04005B;
  /**
   * The INDEX fields are constant variables, so Java copies their values into the classes that
   * read them at compile time. If a number here changes, those classes keep the old position until
   * they are recompiled. Reading such a constant also does not trigger this class's static
   * initializer.
   */
  public static final int ATTRS_7F040054_7F04005B_INDEX_0 = 0;
  public static final int ATTRS_7F040054_7F04005B_INDEX_1 = 1;
  public static final int ATTRS_7F040054_7F04005B_INDEX_2 = 2;
  public static final int ATTRS_7F040054_7F04005B_INDEX_3 = 3;
  /**
   * Positions 4 to 6 have no constant, and gaps like this recur throughout the class. A missing
   * index does not mean the slot is empty: slot 4 here holds 2130968918.
   */
  public static final int ATTRS_7F040054_7F04005B_INDEX_7 = 7;
  public static final int ATTRS_7F040054_7F04005B_INDEX_9 = 9;
  public static final int ATTRS_7F040054_7F04005B_INDEX_10 = 10;
  public static final int ATTRS_7F040054_7F04005B_INDEX_12 = 12;
  public static final int ATTRS_7F040054_7F04005B_INDEX_13 = 13;
  public static final int ATTRS_7F040054_7F04005B_INDEX_14 = 14;
  public static final int ATTRS_7F040054_7F04005B_INDEX_15 = 15;
  public static final int ATTRS_7F040054_7F04005B_INDEX_17 = 17;
  public static final int ATTRS_7F040054_7F04005B_INDEX_20 = 20;
  public static final int ATTRS_7F040054_7F04005B_INDEX_22 = 22;
  public static final int ATTRS_7F040054_7F04005B_INDEX_25 = 25;
  public static final int ATTRS_7F040054_7F04005B_INDEX_26 = 26;
  public static final int ATTRS_7F040054_7F04005B_INDEX_27 = 27;
  public static final int ATTRS_7F040054_7F04005B_INDEX_28 = 28;

  /**
   * A single-entry table, 16842931. The same value opens ATTRS_010100B3_010100F4, but at position
   * 0 of a longer table that has no constants.
   */
  public static final int[] ATTRS_010100B3;
  public static final int ATTRS_010100B3_INDEX_0 = 0;

  public static final int[] ATTRS_0101013F;
  public static final int ATTRS_0101013F_INDEX_0 = 0;

  /**
   * Both this field and NO_ATTRS become zero-length arrays. Each gets its own new int[0], so ==
   * between them is false, while Arrays.equals reports them equal.
   */
  public static final int[] EMPTY_ATTRS;

  /**
   * Has six entries and no INDEX_1. It shares 2130968660, 2130968667, 2130969157, 2130969744 and
   * 2130969902 with ATTRS_7F040054_7F04005B, but at other positions. For example, INDEX_4 here
   * reads 2130969744, which sits at position 26 in the larger table.
   */
  public static final int[] ATTRS_7F040054_7F040100;
  public static final int ATTRS_7F040054_7F040100_INDEX_0 = 0;
  public static final int ATTRS_7F040054_7F040100_INDEX_2 = 2;
  public static final int ATTRS_7F040054_7F040100_INDEX_3 = 3;
  public static final int ATTRS_7F040054_7F040100_INDEX_4 = 4;
  public static final int ATTRS_7F040054_7F040100_INDEX_5 = 5;

  /**
   * Two entries with no INDEX constants, so any reader must use a literal position or loop over
   * the array.
   */
  public static final int[] ATTRS_7F0401D5;

  /**
   * Eight entries, all indexed, from 16842994 at position 0 to 2130969682 at position 7. 16842994
   * also appears at position 1 of ATTRS_010100D0.
   */
  public static final int[] ATTRS_010100F2;
  public static final int ATTRS_010100F2_INDEX_0 = 0;
  public static final int ATTRS_010100F2_INDEX_1 = 1;
  public static final int ATTRS_010100F2_INDEX_2 = 2;
  public static final int ATTRS_010100F2_INDEX_3 = 3;
  public static final int ATTRS_010100F2_INDEX_4 = 4;
  public static final int ATTRS_010100F2_INDEX_5 = 5;
  public static final int ATTRS_010100F2_INDEX_6 = 6;
  public static final int ATTRS_010100F2_INDEX_7 = 7;

  public static final int[] NO_ATTRS;

  /**
   * Only positions 1 to 3 are named. Position 0, which holds 16843033, has no constant.
   */
  public static final int[] ATTRS_01010119;
  public static final int ATTRS_01010119_INDEX_1 = 1;
  public static final int ATTRS_01010119_INDEX_2 = 2;
  public static final int ATTRS_01010119_INDEX_3 = 3;

  public static final int[] ATTRS_01010142;
  public static final int ATTRS_01010142_INDEX_0 = 0;
  public static final int ATTRS_01010142_INDEX_1 = 1;
  public static final int ATTRS_01010142_INDEX_2 = 2;
  public static final int ATTRS_01010142_INDEX_3 = 3;

  /**
   * Every entry lies below the 2130968576 range used by most other tables. Position 0, 16842804,
   * also opens ATTRS_01010034_7F04004C and ATTRS_01010034_010100DA.
   */
  public static final int[] ATTRS_01010034_0101016D;
  public static final int ATTRS_01010034_0101016D_INDEX_0 = 0;
  public static final int ATTRS_01010034_0101016D_INDEX_1 = 1;
  public static final int ATTRS_01010034_0101016D_INDEX_2 = 2;
  public static final int ATTRS_01010034_0101016D_INDEX_3 = 3;
  public static final int ATTRS_01010034_0101016D_INDEX_4 = 4;
  public static final int ATTRS_01010034_0101016D_INDEX_5 = 5;
  public static final int ATTRS_01010034_0101016D_INDEX_6 = 6;

  /**
   * Holds 22 entries, but its constants skip 0, 16 and 17 and stop at 19. The entries at 16, 17,
   * 20 and 21 (2130969122, 2130969131, 2130969790, 2130969847) reappear in ATTRS_01010095 at
   * positions 12 to 15.
   */
  public static final int[] ATTRS_01010034_7F04004C;
  public static final int ATTRS_01010034_7F04004C_INDEX_1 = 1;
  public static final int ATTRS_01010034_7F04004C_INDEX_2 = 2;
  public static final int ATTRS_01010034_7F04004C_INDEX_3 = 3;
  public static final int ATTRS_01010034_7F04004C_INDEX_4 = 4;
  public static final int ATTRS_01010034_7F04004C_INDEX_5 = 5;
  public static final int ATTRS_01010034_7F04004C_INDEX_6 = 6;
  public static final int ATTRS_01010034_7F04004C_INDEX_7 = 7;
  public static final int ATTRS_01010034_7F04004C_INDEX_8 = 8;
  public static final int ATTRS_01010034_7F04004C_INDEX_9 = 9;
  public static final int ATTRS_01010034_7F04004C_INDEX_10 = 10;
  public static final int ATTRS_01010034_7F04004C_INDEX_11 = 11;
  public static final int ATTRS_01010034_7F04004C_INDEX_12 = 12;
  public static final int ATTRS_01010034_7F04004C_INDEX_13 = 13;
  public static final int ATTRS_01010034_7F04004C_INDEX_14 = 14;
  public static final int ATTRS_01010034_7F04004C_INDEX_15 = 15;
  public static final int ATTRS_01010034_7F04004C_INDEX_18 = 18;
  public static final int ATTRS_01010034_7F04004C_INDEX_19 = 19;

  /**
   * The longest table, with 127 values. INDEX_126 points at its last entry, 2130969984. If the
   * table ever drops below 127 entries, reading through that constant throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] ATTRS_01010057;
  public static final int ATTRS_01010057_INDEX_0 = 0;
  public static final int ATTRS_01010057_INDEX_1 = 1;
  /**
   * The constants jump from 1 to 86 and then to 116. Counting eight values per line of the
   * initializer, position 86 holds 2130969536 and position 116 holds 2130969960.
   */
  public static final int ATTRS_01010057_INDEX_86 = 86;
  public static final int ATTRS_01010057_INDEX_116 = 116;
  public static final int ATTRS_01010057_INDEX_117 = 117;
  public static final int ATTRS_01010057_INDEX_118 = 118;
  public static final int ATTRS_01010057_INDEX_119 = 119;
  public static final int ATTRS_01010057_INDEX_120 = 120;
  public static final int ATTRS_01010057_INDEX_121 = 121;
  public static final int ATTRS_01010057_INDEX_122 = 122;
  public static final int ATTRS_01010057_INDEX_123 = 123;
  public static final int ATTRS_01010057_INDEX_124 = 124;
  public static final int ATTRS_01010057_INDEX_125 = 125;
  public static final int ATTRS_01010057_INDEX_126 = 126;

  /**
   * A single-entry table holding 2130968628.
   */
  public static final int[] ATTRS_7F040034;
  public static final int ATTRS_7F040034_INDEX_0 = 0;

  public static final int[] ATTRS_01010108;
  public static final int ATTRS_01010108_INDEX_0 = 0;
  public static final int ATTRS_01010108_INDEX_1 = 1;
  public static final int ATTRS_01010108_INDEX_2 = 2;
  public static final int ATTRS_01010108_INDEX_3 = 3;

  public static final int[] ATTRS_01010107;
  public static final int ATTRS_01010107_INDEX_0 = 0;
  public static final int ATTRS_01010107_INDEX_1 = 1;
  public static final int ATTRS_01010107_INDEX_2 = 2;
  public static final int ATTRS_01010107_INDEX_3 = 3;

  public static final int[] ATTRS_7F040044;
  public static final int ATTRS_7F040044_INDEX_0 = 0;
  public static final int ATTRS_7F040044_INDEX_1 = 1;
  public static final int ATTRS_7F040044_INDEX_2 = 2;
  public static final int ATTRS_7F040044_INDEX_3 = 3;
  public static final int ATTRS_7F040044_INDEX_4 = 4;
  public static final int ATTRS_7F040044_INDEX_5 = 5;
  public static final int ATTRS_7F040044_INDEX_6 = 6;
  public static final int ATTRS_7F040044_INDEX_7 = 7;

  public static final int[] ATTRS_010100AF_010100C4;
  public static final int ATTRS_010100AF_010100C4_INDEX_0 = 0;
  public static final int ATTRS_010100AF_010100C4_INDEX_1 = 1;
  public static final int ATTRS_010100AF_010100C4_INDEX_2 = 2;
  public static final int ATTRS_010100AF_010100C4_INDEX_3 = 3;
  public static final int ATTRS_010100AF_010100C4_INDEX_4 = 4;
  public static final int ATTRS_010100AF_010100C4_INDEX_5 = 5;
  public static final int ATTRS_010100AF_010100C4_INDEX_6 = 6;
  public static final int ATTRS_010100AF_010100C4_INDEX_7 = 7;
  public static final int ATTRS_010100AF_010100C4_INDEX_8 = 8;

  /**
   * Four entries and no constants. Its first value, 16842931, is also the only entry of
   * ATTRS_010100B3.
   */
  public static final int[] ATTRS_010100B3_010100F4;

  public static final int[] ATTRS_010102AC;
  public static final int ATTRS_010102AC_INDEX_0 = 0;
  public static final int ATTRS_010102AC_INDEX_1 = 1;

  public static final int[] ATTRS_0101000E;
  public static final int ATTRS_0101000E_INDEX_0 = 0;
  public static final int ATTRS_0101000E_INDEX_1 = 1;
  public static final int ATTRS_0101000E_INDEX_2 = 2;
  public static final int ATTRS_0101000E_INDEX_3 = 3;
  public static final int ATTRS_0101000E_INDEX_4 = 4;
  public static final int ATTRS_0101000E_INDEX_5 = 5;

  /**
   * Every position from 0 to 22 has its own constant, so inserting or removing a middle entry
   * shifts every later one. Compare ATTRS_0101000E, which holds 16842766 at position 0 and
   * 16842960 at 1. Here those same values sit at 1 and 2.
   */
  public static final int[] ATTRS_01010002;
  public static final int ATTRS_01010002_INDEX_0 = 0;
  public static final int ATTRS_01010002_INDEX_1 = 1;
  public static final int ATTRS_01010002_INDEX_2 = 2;
  public static final int ATTRS_01010002_INDEX_3 = 3;
  public static final int ATTRS_01010002_INDEX_4 = 4;
  public static final int ATTRS_01010002_INDEX_5 = 5;
  public static final int ATTRS_01010002_INDEX_6 = 6;
  public static final int ATTRS_01010002_INDEX_7 = 7;
  public static final int ATTRS_01010002_INDEX_8 = 8;
  public static final int ATTRS_01010002_INDEX_9 = 9;
  public static final int ATTRS_01010002_INDEX_10 = 10;
  public static final int ATTRS_01010002_INDEX_11 = 11;
  public static final int ATTRS_01010002_INDEX_12 = 12;
  public static final int ATTRS_01010002_INDEX_13 = 13;
  public static final int ATTRS_01010002_INDEX_14 = 14;
  public static final int ATTRS_01010002_INDEX_15 = 15;
  public static final int ATTRS_01010002_INDEX_16 = 16;
  public static final int ATTRS_01010002_INDEX_17 = 17;
  public static final int ATTRS_01010002_INDEX_18 = 18;
  public static final int ATTRS_01010002_INDEX_19 = 19;
  public static final int ATTRS_01010002_INDEX_20 = 20;
  public static final int ATTRS_01010002_INDEX_21 = 21;
  public static final int ATTRS_01010002_INDEX_22 = 22;

  /**
   * Only positions 1, 5, 7 and 8 are named. Position 0 holds 16842926, which is also the second
   * entry of ATTRS_01010057.
   */
  public static final int[] ATTRS_010100AE;
  public static final int ATTRS_010100AE_INDEX_1 = 1;
  public static final int ATTRS_010100AE_INDEX_5 = 5;
  public static final int ATTRS_010100AE_INDEX_7 = 7;
  public static final int ATTRS_010100AE_INDEX_8 = 8;

  /**
   * Only positions 0 and 2 are named. The unnamed entry at position 1 is 16843465, and position 0
   * (16843126) is also position 1 of ATTRS_010100B2.
   */
  public static final int[] ATTRS_01010176;
  public static final int ATTRS_01010176_INDEX_0 = 0;
  public static final int ATTRS_01010176_INDEX_2 = 2;

  /**
   * A single entry, 2130969718, with no constant.
   */
  public static final int[] ATTRS_7F040476;

  public static final int[] ATTRS_7F0403B7;
  public static final int ATTRS_7F0403B7_INDEX_0 = 0;
  public static final int ATTRS_7F0403B7_INDEX_1 = 1;

  /**
   * 29 entries and no constants, the largest table without any.
   */
  public static final int[] ATTRS_01010034_010100DA;

  /**
   * Its last entry, 2130969565, shows why indexes are per table. The same value is position 22 in
   * ATTRS_7F040054_7F04005B, position 17 in ATTRS_010100AF_01010140 and position 4 here.
   */
  public static final int[] ATTRS_010100B2;
  public static final int ATTRS_010100B2_INDEX_0 = 0;
  public static final int ATTRS_010100B2_INDEX_1 = 1;
  public static final int ATTRS_010100B2_INDEX_2 = 2;
  public static final int ATTRS_010100B2_INDEX_3 = 3;
  public static final int ATTRS_010100B2_INDEX_4 = 4;

  /**
   * Fourteen entries, filled slot by slot in the static block, with no constants.
   */
  public static final int[] ATTRS_01010124;

  /**
   * The named positions run 0 to 2 and then 10 to 15. The six entries in between (16842904 through
   * 16843108) have no constant.
   */
  public static final int[] ATTRS_01010095;
  public static final int ATTRS_01010095_INDEX_0 = 0;
  public static final int ATTRS_01010095_INDEX_1 = 1;
  public static final int ATTRS_01010095_INDEX_2 = 2;
  public static final int ATTRS_01010095_INDEX_10 = 10;
  public static final int ATTRS_01010095_INDEX_11 = 11;
  public static final int ATTRS_01010095_INDEX_12 = 12;
  public static final int ATTRS_01010095_INDEX_13 = 13;
  public static final int ATTRS_01010095_INDEX_14 = 14;
  public static final int ATTRS_01010095_INDEX_15 = 15;

  /**
   * Thirty entries. Position 1 (16843072) is the only one without a constant. Its entries at 5 to
   * 10 equal those at 3 to 8 of ATTRS_7F040054_7F04005B.
   */
  public static final int[] ATTRS_010100AF_01010140;
  public static final int ATTRS_010100AF_01010140_INDEX_0 = 0;
  public static final int ATTRS_010100AF_01010140_INDEX_2 = 2;
  public static final int ATTRS_010100AF_01010140_INDEX_3 = 3;
  public static final int ATTRS_010100AF_01010140_INDEX_4 = 4;
  public static final int ATTRS_010100AF_01010140_INDEX_5 = 5;
  public static final int ATTRS_010100AF_01010140_INDEX_6 = 6;
  public static final int ATTRS_010100AF_01010140_INDEX_7 = 7;
  public static final int ATTRS_010100AF_01010140_INDEX_8 = 8;
  public static final int ATTRS_010100AF_01010140_INDEX_9 = 9;
  public static final int ATTRS_010100AF_01010140_INDEX_10 = 10;
  public static final int ATTRS_010100AF_01010140_INDEX_11 = 11;
  public static final int ATTRS_010100AF_01010140_INDEX_12 = 12;
  public static final int ATTRS_010100AF_01010140_INDEX_13 = 13;
  public static final int ATTRS_010100AF_01010140_INDEX_14 = 14;
  public static final int ATTRS_010100AF_01010140_INDEX_15 = 15;
  public static final int ATTRS_010100AF_01010140_INDEX_16 = 16;
  public static final int ATTRS_010100AF_01010140_INDEX_17 = 17;
  public static final int ATTRS_010100AF_01010140_INDEX_18 = 18;
  public static final int ATTRS_010100AF_01010140_INDEX_19 = 19;
  public static final int ATTRS_010100AF_01010140_INDEX_20 = 20;
  public static final int ATTRS_010100AF_01010140_INDEX_21 = 21;
  public static final int ATTRS_010100AF_01010140_INDEX_22 = 22;
  public static final int ATTRS_010100AF_01010140_INDEX_23 = 23;
  public static final int ATTRS_010100AF_01010140_INDEX_24 = 24;
  public static final int ATTRS_010100AF_01010140_INDEX_25 = 25;
  public static final int ATTRS_010100AF_01010140_INDEX_26 = 26;
  public static final int ATTRS_010100AF_01010140_INDEX_27 = 27;
  public static final int ATTRS_010100AF_01010140_INDEX_28 = 28;
  public static final int ATTRS_010100AF_01010140_INDEX_29 = 29;

  /**
   * Only the first and last of its five entries are named: INDEX_0 is 16842752 and INDEX_4 is
   * 2130969858.
   */
  public static final int[] ATTRS_01010000;
  public static final int ATTRS_01010000_INDEX_0 = 0;
  public static final int ATTRS_01010000_INDEX_4 = 4;

  public static final int[] ATTRS_010100D4;
  public static final int ATTRS_010100D4_INDEX_0 = 0;
  public static final int ATTRS_010100D4_INDEX_1 = 1;
  public static final int ATTRS_010100D4_INDEX_2 = 2;

  public static final int[] ATTRS_010100D0;
  public static final int ATTRS_010100D0_INDEX_0 = 0;
  public static final int ATTRS_010100D0_INDEX_1 = 1;
  public static final int ATTRS_010100D0_INDEX_2 = 2;
  
  static {
    // The longer tables are built in three steps: allocate, fill each slot, then assign the array
    // to the final field. The length must be one more than the highest slot written. A new int
    // array starts as all zeros, so a slot left unset would silently read 0, and writing past the
    // end throws.
    int[] values7F040054 = new int[29];
    values7F040054[0] = 2130968660;
    values7F040054[1] = 2130968667;
    values7F040054[2] = 2130968668;
    values7F040054[3] = 2130968917;
    values7F040054[4] = 2130968918;
    values7F040054[5] = 2130968919;
    values7F040054[6] = 2130968920;
    values7F040054[7] = 2130968921;
    values7F040054[8] = 2130968922;
    values7F040054[9] = 2130968964;
    values7F040054[10] = 2130968984;
    values7F040054[11] = 2130968985;
    values7F040054[12] = 2130969018;
    values7F040054[13] = 2130969157;
    values7F040054[14] = 2130969165;
    values7F040054[15] = 2130969173;
    values7F040054[16] = 2130969174;
    values7F040054[17] = 2130969178;
    values7F040054[18] = 2130969199;
    values7F040054[19] = 2130969222;
    values7F040054[20] = 2130969355;
    values7F040054[21] = 2130969508;
    values7F040054[22] = 2130969565;
    values7F040054[23] = 2130969574;
    values7F040054[24] = 2130969575;
    values7F040054[25] = 2130969740;
    values7F040054[26] = 2130969744;
    values7F040054[27] = 2130969888;
    values7F040054[28] = 2130969902;
    // Each blank final field must be assigned exactly once in this block, or the class fails to
    // compile. No assignment reads another field, so the order of the assignments can change
    // freely.
    ATTRS_7F040054_7F04005B = values7F040054;
    // With the array-initializer form, the length always equals the number of listed values, so
    // there is no separate size to keep in step.
    ATTRS_010100B3 = new int[] { 16842931 };
    ATTRS_0101013F = new int[] { 16843071 };
    EMPTY_ATTRS = new int[0];
    // In hex, the name's second part, 0x7F040100, is 2130968832, which is this table's third
    // entry, not its second.
    ATTRS_7F040054_7F040100 = new int[] { 2130968660, 2130968667, 2130968832, 2130969157, 2130969744, 2130969902 };
    int[] values01010034 = new int[22];
    values01010034[0] = 16842804;
    values01010034[1] = 2130968652;
    values01010034[2] = 2130968653;
    values01010034[3] = 2130968654;
    values01010034[4] = 2130968655;
    values01010034[5] = 2130968656;
    values01010034[6] = 2130968998;
    values01010034[7] = 2130968999;
    values01010034[8] = 2130969000;
    values01010034[9] = 2130969001;
    values01010034[10] = 2130969003;
    values01010034[11] = 2130969004;
    values01010034[12] = 2130969005;
    values01010034[13] = 2130969006;
    values01010034[14] = 2130969022;
    values01010034[15] = 2130969082;
    values01010034[16] = 2130969122;
    values01010034[17] = 2130969131;
    values01010034[18] = 2130969251;
    values01010034[19] = 2130969334;
    values01010034[20] = 2130969790;
    values01010034[21] = 2130969847;
    ATTRS_01010034_7F04004C = values01010034;
    // ATTRS_7F0401D5 is assigned here, between tables declared further apart. This works because
    // blank finals only need exactly one assignment somewhere in the block.
    ATTRS_7F0401D5 = new int[] { 2130969045, 2130969206 };
    int[] values010100F2 = new int[8];
    values010100F2[0] = 16842994;
    values010100F2[1] = 2130968738;
    values010100F2[2] = 2130968741;
    values010100F2[3] = 2130969343;
    values010100F2[4] = 2130969344;
    values010100F2[5] = 2130969504;
    values010100F2[6] = 2130969662;
    values010100F2[7] = 2130969682;
    ATTRS_010100F2 = values010100F2;
    // A second zero-length array, separate from the one stored in EMPTY_ATTRS.
    NO_ATTRS = new int[0];
    ATTRS_01010119 = new int[] { 16843033, 2130969707, 2130969885, 2130969886 };
    ATTRS_01010142 = new int[] { 16843074, 2130969878, 2130969879, 2130969880 };
    ATTRS_01010034_0101016D = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    // 127 values, matching the highest constant, INDEX_126. Adding or removing any value before
    // position 116 shifts every named position from 116 onward.
    ATTRS_01010057 = new int[] { 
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
        2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984 };
    ATTRS_7F040034 = new int[] { 2130968628 };
    // This table and the next each start with one value near 16843000, followed by three entries
    // from the higher range.
    ATTRS_01010108 = new int[] { 16843016, 2130968775, 2130968776, 2130968777 };
    ATTRS_01010107 = new int[] { 16843015, 2130968735, 2130968745, 2130968746 };
    ATTRS_7F040044 = new int[] { 2130968644, 2130968645, 2130968688, 2130968844, 2130969002, 2130969139, 2130969691, 2130969859 };
    int[] values010100AF = new int[9];
    values010100AF[0] = 16842927;
    values010100AF[1] = 16842948;
    values010100AF[2] = 16843046;
    values010100AF[3] = 16843047;
    values010100AF[4] = 16843048;
    values010100AF[5] = 2130968985;
    values010100AF[6] = 2130968990;
    values010100AF[7] = 2130969440;
    values010100AF[8] = 2130969657;
    ATTRS_010100AF_010100C4 = values010100AF;
    // Holds four values that extend ATTRS_010100B3's single entry.
    ATTRS_010100B3_010100F4 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    ATTRS_010102AC = new int[] { 16843436, 16843437 };
    ATTRS_0101000E = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    // 23 slots, matching the constants from INDEX_0 to INDEX_22 declared above.
    int[] values01010002 = new int[23];
    values01010002[0] = 16842754;
    values01010002[1] = 16842766;
    values01010002[2] = 16842960;
    values01010002[3] = 16843014;
    values01010002[4] = 16843156;
    values01010002[5] = 16843230;
    values01010002[6] = 16843231;
    values01010002[7] = 16843233;
    values01010002[8] = 16843234;
    values01010002[9] = 16843235;
    values01010002[10] = 16843236;
    values01010002[11] = 16843237;
    values01010002[12] = 16843375;
    values01010002[13] = 2130968591;
    values01010002[14] = 2130968611;
    values01010002[15] = 2130968613;
    values01010002[16] = 2130968630;
    values01010002[17] = 2130968916;
    values01010002[18] = 2130969184;
    values01010002[19] = 2130969185;
    values01010002[20] = 2130969516;
    values01010002[21] = 2130969655;
    values01010002[22] = 2130969911;
    ATTRS_01010002 = values01010002;
    // Nine entries, though only four of them are named.
    ATTRS_010100AE = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969570, 2130969734 };
    ATTRS_01010176 = new int[] { 16843126, 16843465, 2130969525 };
    ATTRS_7F040476 = new int[] { 2130969718 };
    ATTRS_7F0403B7 = new int[] { 2130969527, 2130969534 };
    // 29 values in ascending order, starting with the same 16842804 as the two other
    // ATTRS_01010034 tables.
    ATTRS_01010034_010100DA = new int[] { 
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636, 2130968651, 
        2130968659, 2130968669, 2130968825, 2130968906, 2130968974, 2130969141, 2130969156, 2130969164, 2130969186, 2130969257, 
        2130969588, 2130969589, 2130969629, 2130969630, 2130969631, 2130969739, 2130969750, 2130969952, 2130969966 };
    // Five entries, all named from INDEX_0 to INDEX_4.
    ATTRS_010100B2 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969565 };
    // The size of 14 matches the slots 0 to 13 filled below.
    int[] values01010124 = new int[14];
    values01010124[0] = 16843044;
    values01010124[1] = 16843045;
    values01010124[2] = 16843074;
    values01010124[3] = 2130969661;
    values01010124[4] = 2130969701;
    values01010124[5] = 2130969752;
    values01010124[6] = 2130969753;
    values01010124[7] = 2130969755;
    values01010124[8] = 2130969870;
    values01010124[9] = 2130969871;
    values01010124[10] = 2130969872;
    values01010124[11] = 2130969917;
    values01010124[12] = 2130969929;
    values01010124[13] = 2130969930;
    ATTRS_01010124 = values01010124;
    // Sixteen entries: twelve in the lower range, then the four shared with
    // ATTRS_01010034_7F04004C.
    ATTRS_01010095 = new int[] { 
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
        16843692, 16844165, 2130969122, 2130969131, 2130969790, 2130969847 };
    // Thirty entries matching INDEX_0 through INDEX_29, which skip only position 1.
    ATTRS_010100AF_01010140 = new int[] { 
        16842927, 16843072, 2130968736, 2130968833, 2130968834, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 
        2130968922, 2130969355, 2130969357, 2130969415, 2130969441, 2130969505, 2130969506, 2130969565, 2130969740, 2130969742, 
        2130969743, 2130969888, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969899, 2130969900 };
    // Five entries. 16842970 also sits at position 1 of ATTRS_01010034_010100DA.
    ATTRS_01010000 = new int[] { 16842752, 16842970, 2130969529, 2130969532, 2130969858 };
    ATTRS_010100D4 = new int[] { 16842964, 2130968669, 2130968670 };
    // This is the last assignment. The first access to a table field runs the whole block once. If
    // any step threw, that access would fail with ExceptionInInitializerError, and later accesses
    // would fail with NoClassDefFoundError.
    ATTRS_010100D0 = new int[] { 16842960, 16842994, 16842995 };
  }
}
