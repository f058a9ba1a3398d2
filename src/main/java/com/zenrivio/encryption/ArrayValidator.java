package com.zenrivio.encryption;

class ArrayValidator
{
	/***************************************************************************
	 * \brief ArrayValidator.ValidateArray2
	 ***************************************************************************
	 * Validates an array for null and size.
	 * <p>
	 * @param array byte[][]
	 * @param firstSize int
	 * @param secondSize int
	 * @throws Exception on any error
	 **************************************************************************/
	static void validateArray2(byte[][] array, int firstSize, int secondSize) throws Exception {
		if (array == null)
			throw (new Exception("aArray"));

		if (array.length != firstSize)
			throw (new Exception("Invalid size - aArray"));

		for (byte[] item : array) {
			if (item == null)
				throw (new Exception("Invalid size - aArray"));
			
			if (item.length != secondSize)
				throw (new Exception("Invalid size - aArray"));
		}
	}

	/***************************************************************************
	 * \brief ArrayValidator.ValidateArray3
	 ***************************************************************************
	 * Validates an array for null and size.
	 * <p>
	 * @param array byte[][][]
	 * @param firstSize int
	 * @param secondSize int
	 * @param thirdSize int
	 * @throws Exception on any error
	 **************************************************************************/
	static void validateArray3(byte[][][] array, int firstSize, int secondSize, int thirdSize) throws Exception {
		if (array == null)
			throw (new Exception("aArray"));

		if (array.length != firstSize)
			throw (new Exception("Invalid size - aArray"));

		for (byte[][] item : array) {
			if (item == null)
				throw (new Exception("Invalid size - aArray"));
			
			if (item.length != secondSize)
				throw (new Exception("Invalid size - aArray"));
			
			for (byte[] innerItem : item) {
				if (innerItem == null)
					throw (new Exception("Invalid size - aArray"));
			
				if (innerItem.length != thirdSize)
					throw (new Exception("Invalid size - aArray"));
			}
		}
	}
}
