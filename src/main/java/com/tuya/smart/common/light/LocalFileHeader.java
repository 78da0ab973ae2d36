/*
 * Holds the fields of a file header as a mutable record with value equality and a readable dump.
 * equals compares every field, hashCode uses only the name, and toString lists every field. All
 * fields are public and are filled in by whatever code builds or reads a header.
 */
package com.tuya.smart.common.light;

import java.util.Arrays;
import java.util.Objects;

public class LocalFileHeader {

	public int arjFlags;
	public int archiverVersionNumber;
	public long compressedSize;
	public String comment;	
	public int dateTimeAccessed;
	public int dateTimeCreated;
	public int dateTimeModified;
	public int extendedFilePosition;
	public byte[][] extendedHeaders = null; // [i][j] =
														// i'th ext. header,
														// j'th byte.
	public int fileAccessMode;
	public int fileSpecPosition;
	public int fileType;
	public int firstChapter;
	public int hostOS;
	public int lastChapter;
	public int method;
	public int minVersionToExtract;
	public String name;
	public long originalCrc32;
	public long originalSize;
	public int originalSizeEvenForVolumes;
	public int reserved;
	/**
	 * Sets no field, so ints and longs start at zero and name, comment and extendedHeaders start
	 * at null.
	 */
	public LocalFileHeader() {
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class check rather than instanceof, so an instance of a subclass never equals a
		// plain LocalFileHeader and equals stays symmetric.
		if (LocalFileHeader.class != obj.getClass())
			return false;
		LocalFileHeader other = (LocalFileHeader) obj;
		// name and comment may be null on either side. extendedHeaders is compared byte by byte
		// through deepEquals, so two separately built headers with the same content are equal.
		return archiverVersionNumber == other.archiverVersionNumber
				&& minVersionToExtract == other.minVersionToExtract
				&& hostOS == other.hostOS && arjFlags == other.arjFlags
				&& method == other.method && fileType == other.fileType
				&& reserved == other.reserved
				&& dateTimeModified == other.dateTimeModified
				&& compressedSize == other.compressedSize && originalSize == other.originalSize
				&& originalCrc32 == other.originalCrc32
				&& fileSpecPosition == other.fileSpecPosition
				&& fileAccessMode == other.fileAccessMode
				&& firstChapter == other.firstChapter
				&& lastChapter == other.lastChapter
				&& extendedFilePosition == other.extendedFilePosition
				&& dateTimeAccessed == other.dateTimeAccessed
				&& dateTimeCreated == other.dateTimeCreated
				&& originalSizeEvenForVolumes == other.originalSizeEvenForVolumes
				&& Objects.equals(name, other.name)
				&& Objects.equals(comment, other.comment)
				&& Arrays.deepEquals(extendedHeaders, other.extendedHeaders);
	}
	@Override
	public int hashCode() {
		
		// Hashing only the name keeps hashCode consistent with equals, since equal headers have
		// equal names. A null name hashes to 0, and headers that differ only in other fields share
		// a hash.
		return name == null ? 0 : name.hashCode();
	}
	
	@Override
	public String toString() {
		return "LocalFileHeader [archiverVersionNumber=" + archiverVersionNumber + ", minVersionToExtract="
				+ minVersionToExtract + ", hostOS=" + hostOS + ", arjFlags=" + arjFlags + ", method=" + method
				+ ", fileType=" + fileType + ", reserved=" + reserved + ", dateTimeModified=" + dateTimeModified
				+ ", compressedSize=" + compressedSize + ", originalSize=" + originalSize + ", originalCrc32="
				+ originalCrc32 + ", fileSpecPosition=" + fileSpecPosition + ", fileAccessMode=" + fileAccessMode
				+ ", firstChapter=" + firstChapter + ", lastChapter=" + lastChapter + ", extendedFilePosition="
				+ extendedFilePosition + ", dateTimeAccessed=" + dateTimeAccessed + ", dateTimeCreated="
				+ dateTimeCreated + ", originalSizeEvenForVolumes=" + originalSizeEvenForVolumes + ", name=" + name
				+ ", comment=" + comment + ", extendedHeaders=" + Arrays.toString(extendedHeaders) + "]";
	}

}
