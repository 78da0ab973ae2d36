package com.tuya.smart.common.light;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every cheapest way to encode the text read so far, then returns the state with the fewest
 * bits.
 */
public final class AztecHighLevelEncoder {

  public static final String[] modeNames = { "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT" };

  private static final int MODE_UPPER = 0;
  private static final int MODE_LOWER = 1;
  private static final int MODE_DIGIT = 2;
  private static final int MODE_MIXED = 3;
  private static final int MODE_PUNCT = 4;

  // Latch codes, indexed [from mode][to mode]
  public static final int[][] latchTable = new int[][]{
      {0, 327708, 327710, 327709, 656318},
      {590318, 0, 327710, 327709, 656318},
      {262158, 590300, 0, 590301, 932798},
      {327709, 327708, 656318, 0, 327710},
      {327711, 656380, 656382, 656381, 0}
  };
  /**
   * charMap[mode][byte] is the byte's code in that mode, or 0 where the mode cannot encode it, so
   * 0 always means absent.
   */
  public static final int[][] charMap = new int[5][256];

  static {
    charMap[MODE_UPPER][' '] = 1;
    for (int c = 'A'; c <= 'Z'; c++) {
      // Example: 'A' maps to 2 and 'Z' to 27; space is 1.
      charMap[MODE_UPPER][c] = c - 'A' + 2;
    }
    charMap[MODE_LOWER][' '] = 1;
    for (int c = 'a'; c <= 'z'; c++) {
      charMap[MODE_LOWER][c] = c - 'a' + 2;
    }
    charMap[MODE_DIGIT][' '] = 1;
    for (int c = '0'; c <= '9'; c++) {
      charMap[MODE_DIGIT][c] = c - '0' + 2;
    }
    charMap[MODE_DIGIT][','] = 12;
    charMap[MODE_DIGIT]['.'] = 13;
    int[] mixedTable = {
      0,' ',1,2,3,4,5,6,7,8,9,10,11,12,13,27,28,29,30,31,
      '@','\\','^','_','`','|','~',127
    };
    for (int i = 0; i < mixedTable.length; i++) {
      // The table index becomes the code, so reordering entries changes the codes.
      charMap[MODE_MIXED][mixedTable[i]] = i;
    }
    int[] punctTable = {
      0,'\r',0,0,0,0,'!','\'','#','$','%','&','\'','(',')','*','+',',','-','.',
      '/',':',';','<','=','>','?','[',']','{','}'
    };
    for (int i = 0; i < punctTable.length; i++) {
      // Zero entries are skipped so byte 0 never gets a PUNCT code; indices 2 to 5 are the pair
      // codes used by updateStateForPair.
      if (punctTable[i] > 0) {
        charMap[MODE_PUNCT][punctTable[i]] = i;
      }
    }
  }
  
  /**
   * -1 marks no shift from the row mode to the column mode; updateStateForChar shifts only when
   * the entry is >= 0.
   */
  public static final int[][] shiftTable = new int[6][6];
  
  static {
    for (int[] table : shiftTable) {
      Arrays.fill(table, -1);
    }

    shiftTable[MODE_UPPER][MODE_PUNCT] = 0;
    
    shiftTable[MODE_LOWER][MODE_PUNCT] = 0;
    shiftTable[MODE_LOWER][MODE_UPPER] = 28;
    
    shiftTable[MODE_MIXED][MODE_PUNCT] = 0;
    
    shiftTable[MODE_DIGIT][MODE_PUNCT] = 0;
    shiftTable[MODE_DIGIT][MODE_UPPER] = 15;
  }  

  public final byte[] text;

  /**
   * @param text the text to encode
   */
  public AztecHighLevelEncoder(byte[] text) {
    this.text = text;
  }
  
  public BitArray encode() {

    Collection<CompressionState> states = Collections.singletonList(CompressionState.START);
    
    for (int index = 0; index < text.length; index++) {
      int pairCode;
      // 0 past the end, so the last byte never starts a pair.
      int nextChar = index + 1 < text.length ? text[index + 1] : 0;
      switch (text[index]) {
        case '\r':
          pairCode = nextChar == '\n' ? 2 : 0;
          break;
        case '.':
          pairCode = nextChar == ' ' ? 3 : 0;
          break;
        case ',':
          pairCode = nextChar == ' ' ? 4 : 0;
          break;
        case ':':
          pairCode = nextChar == ' ' ? 5 : 0;
          break;
        default:
          pairCode = 0;
      }
      if (pairCode > 0) {
        //We have one of the four special PUNCT pairs.  Treat them specially.
        //Get a new set of states for the two new characters.
        states = updateStateListForPair(states, index, pairCode);
        // The pair consumed two bytes; skip the second.
        index++;
      } else {
        //Get a new set of states for the new character.
        states = updateStateListForChar(states, index);
      }
    }
    //We are left with a set of states.  Find the shortest one.
    return Collections.min(states, new Comparator<CompressionState>() {
      @Override
      public int compare(CompressionState a, CompressionState b) {
        return a.getBits() - b.getBits();
      }
    }).encode(text);
  }

  //We add a new character to the existing set of states.
  public final Collection<CompressionState> updateStateListForChar(Iterable<CompressionState> states, int index) {
    Collection<CompressionState> result = new LinkedList<CompressionState>();
    for (CompressionState state : states) {
      updateStateForChar(state, index, result);
    }
    return simplifyStates(result);
  }

  public final void updateStateForChar(CompressionState state, int index, Collection<CompressionState> result) {
    // Mask to 0..255 so negative bytes index charMap correctly.
    char ch = (char) (text[index] & 0xff);
    boolean charInCurrentTable = charMap[state.getMode()][ch] > 0;
    CompressionState stateNoBinary = null;
    for (int mode = 0; mode <= MODE_PUNCT; mode++) {
      int charInMode = charMap[mode][ch];
      if (charInMode > 0) {
        if (stateNoBinary == null) {
          //Only create stateNoBinary the first time it's required.
          stateNoBinary = state.fillGap(index);
        }
        //Try generating the character by latching to its mode
        if (!charInCurrentTable || mode == state.getMode() || mode == MODE_DIGIT) {
          //If the character is in the current table, only latch to the current mode or to digit.
          CompressionState latch = stateNoBinary.appendCode(mode, charInMode);
          result.add(latch);
        }
        //Try generating the character by switching to its mode.
        if (!charInCurrentTable && shiftTable[state.getMode()][mode] >= 0) {
          //Only shift when the character is missing from the current mode and the shift is allowed.
          CompressionState shift = stateNoBinary.appendDistance(mode, charInMode);
          result.add(shift);
        }
      }
    }
    // getBytes() > 0 means a binary shift is already running.
    if (state.getBytes() > 0 || charMap[state.getMode()][ch] == 0) {
      //Add the character as a binary shift byte, either extending a running binary shift
      //or because the current mode cannot encode it.
      CompressionState binaryState = state.advance(index);
      result.add(binaryState);
    }
  }

  /**
   * Static because pairs are encoded from pairCode alone, without reading text.
   */
  public static Collection<CompressionState> updateStateListForPair(Iterable<CompressionState> states, int index, int pairCode) {
    Collection<CompressionState> result = new LinkedList<CompressionState>();
    for (CompressionState state : states) {
      updateStateForPair(state, index, pairCode, result);
    }
    return simplifyStates(result);
  }

  public static void updateStateForPair(CompressionState state, int index, int pairCode, Collection<CompressionState> result) {
    CompressionState stateNoBinary = state.fillGap(index);
    //Possibility 1.  We latch to MODE_PUNCT, and then append this code
    result.add(stateNoBinary.appendCode(MODE_PUNCT, pairCode));
    if (state.getMode() != MODE_PUNCT) {
      //Possibility 2.  We shift to MODE_PUNCT, and then append this code.
      //Every state except Mode PUNCT can shift
      result.add(stateNoBinary.appendDistance(MODE_PUNCT, pairCode));
    }
    // 16 - pairCode gives the DIGIT code: '.' pair 3 becomes 13, ',' pair 4 becomes 12, matching
    // charMap[MODE_DIGIT].
    if (pairCode == 3 || pairCode == 4) {
      //both characters are in DIGITS.  Sometimes better to just add two digits
      CompressionState digit = stateNoBinary
          .appendCode(MODE_DIGIT, 16 - pairCode)  // period or comma in DIGIT
          .appendCode(MODE_DIGIT, 1); // space in DIGIT
      result.add(digit);
    }
    if (state.getBytes() > 0) {
      //Already in a binary shift: extend it by both characters.
      CompressionState binaryState = state.advance(index).advance(index + 1);
      result.add(binaryState);
    }
  }

  /**
   * Drops every state for which another state in the list is better than or equal to it.
   */
  public static Collection<CompressionState> simplifyStates(Iterable<CompressionState> states) {
    // Compares every pair of states. Of two equal states, the earlier one is kept.
    List<CompressionState> result = new LinkedList<CompressionState>();
    for (CompressionState newState : states) {
      boolean add = true;
      for (Iterator<CompressionState> iterator = result.iterator(); iterator.hasNext(); ) {
        CompressionState oldState = iterator.next();
        if (oldState.isCheaperThan(newState)) {
          add = false;
          break;
        }
        if (newState.isCheaperThan(oldState)) {
          iterator.remove();
        }
      }
      if (add) {
        result.add(newState);
      }
    }
    return result;
  }  

}
