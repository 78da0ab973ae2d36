package com.tuya.smart.common.light;

// The size and error-correction block layout of a Data Matrix symbol (QrMatrixParser, InterleavedBlock): sizes from
// zxing's decoder Version, blocks from zxing's encoder symbol table (SymbolInfo), both looked up by the symbol's
// rows and columns.

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.ArrayList;
import java.util.List;

public final class EcBlockSpec {
    private final Version version;
    private final EcBlocks ecBlocks;

    private EcBlockSpec(Version version, EcBlocks ecBlocks) {
        this.version = version;
        this.ecBlocks = ecBlocks;
    }

    /** The symbol of these dimensions (in modules, finder patterns included); FormatException when there is none. */
    public static EcBlockSpec getVersionForDimensions(int numRows, int numColumns) throws FormatException {
        Version version = Version.getVersionForDimensions(numRows, numColumns);
        SymbolInfo info = findSymbol(numRows, numColumns, SymbolShapeHint.FORCE_SQUARE);
        if (info == null) {
            info = findSymbol(numRows, numColumns, SymbolShapeHint.FORCE_RECTANGLE);
        }
        if (info == null) {
            throw FormatException.getFormatInstance();
        }
        return new EcBlockSpec(version, EcBlocks.of(info));
    }

    /** Walks the encoder's symbols of one shape from the smallest capacity up. */
    private static SymbolInfo findSymbol(int rows, int columns, SymbolShapeHint shape) {
        int capacity = 1;
        while (true) {
            SymbolInfo info = SymbolInfo.lookup(capacity, shape, null, null, false);
            if (info == null) {
                return null;
            }
            if (info.getSymbolHeight() == rows && info.getSymbolWidth() == columns) {
                return info;
            }
            capacity = info.getDataCapacity() + 1;
        }
    }

    public EcBlocks getEcBlocks() {
        return ecBlocks;
    }

    public int getVersionNumber() {
        return version.getVersionNumber();
    }

    public int getTotalCodewords() {
        return version.getTotalCodewords();
    }

    public int getSymbolSizeRows() {
        return version.getSymbolSizeRows();
    }

    public int getSymbolSizeColumns() {
        return version.getSymbolSizeColumns();
    }

    public int getDataRegionSizeRows() {
        return version.getDataRegionSizeRows();
    }

    public int getDataRegionSizeColumns() {
        return version.getDataRegionSizeColumns();
    }

    /** The blocks of a symbol: how many error-correction codewords each has, and the groups of equal blocks. */
    public static final class EcBlocks {
        private final int ecCodewordsPerBlock;
        private final EcBlockGroup[] blockGroups;

        EcBlocks(int ecCodewordsPerBlock, EcBlockGroup[] blockGroups) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blockGroups = blockGroups;
        }

        static EcBlocks of(SymbolInfo info) {
            List<EcBlockGroup> groups = new ArrayList<>();
            int blockCount = info.getInterleavedBlockCount();
            for (int block = 1; block <= blockCount; block++) {
                int dataCodewords = info.getDataLengthForInterleavedBlock(block);
                EcBlockGroup last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (last != null && last.dataCodewords == dataCodewords) {
                    groups.set(groups.size() - 1, new EcBlockGroup(last.count + 1, dataCodewords));
                } else {
                    groups.add(new EcBlockGroup(1, dataCodewords));
                }
            }
            return new EcBlocks(info.getErrorLengthForInterleavedBlock(1), groups.toArray(new EcBlockGroup[0]));
        }

        public int getEcCodewordsPerBlock() {
            return ecCodewordsPerBlock;
        }

        public EcBlockGroup[] getBlockGroups() {
            return blockGroups;
        }
    }

    /** count blocks of dataCodewords data codewords each. */
    public static final class EcBlockGroup {
        private final int count;
        private final int dataCodewords;

        EcBlockGroup(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        public int getCount() {
            return count;
        }

        public int getDataCodewords() {
            return dataCodewords;
        }
    }
}
