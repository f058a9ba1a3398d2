/*
 * Finds the first occurrence of a byte pattern in a byte array using Boyer-Moore. The constructor
 * builds a good-suffix shift for each pattern position and a bad-character shift for each byte
 * value. search compares the pattern right to left at each alignment and then advances by the
 * larger of the two shifts. getGoodSuffixes and getBadChars expose the tables so they can be
 * passed to the three-argument constructor without rebuilding them.
 */
package com.zenrivio.utils.algorithm;

/**
 * Boyer-Moore算法实现类
 */
public class BM {
	private int[] goodSuffixes = null;     //“好后缀”列表
	private int[] badChars = null; 	       //“坏字符”列表
	private byte[] pattern = null;         //查找模式
	public static final int CHAR_SIZE = 256;    //2^8

	/**
	 * 获取一个根据算法所建立的“好后缀”和“坏字符”列表的对象
	 *
	 * @param pattern 查找模式
	 */
	public BM(byte[] pattern) {
		// The pattern must be non-empty: with a length of 0, computeSuffixes writes index -1 and
		// throws.
		this.pattern = pattern;
		
		buildGoodSuffixTable();
		buildBadCharTable();
	}

	/**
	 * 预置“好后缀”和“坏字符”列表
	 *
	 * @param pattern 查找模式
	 * @param goodSuffixes “好后缀”列表
	 * @param badChars “坏字符”列表
	 */
	public BM(byte[] pattern, int[] goodSuffixes, int[] badChars) {
		// The tables are used as given. They must have been built for this same pattern, with
		// goodSuffixes of pattern length and badChars of 256 entries.
		this.goodSuffixes = goodSuffixes;
		this.badChars = badChars;
		this.pattern = pattern;
	}
	
	/**
	 * 找出两个数中较大的数 
	 *
	 * @param x 数x
	 * @param y 数y
	 */
	private int max(int x, int y) {
		return (x > y) ? x : y;
	}

	/**
	 * 生成“坏字符”列表
	 *
	 * 定义M为查找模式的长度、k为字符在字母表中的序号，则对于字母表中的每一个字符k，badChars[k]为查找模式前M-1个字符中从右往左第一次出现字符k的位置到M-1的距离，未出现的字符为M。
	 */
	private void buildBadCharTable() {
		int i;
		int M = pattern.length;
		
		/** 初始化数组中的值 */
		badChars = new int[CHAR_SIZE];
		for (i = 0; i < CHAR_SIZE; i++) {  /**< 假设每个字符都没有在查找模式内出现 */
			badChars[i] = M;
		}
		
		/** 依次计算字母表中每一个字符的序号*/
		for (i = 0; i < M - 1; i++) {
			// & 0xFF maps signed bytes to 0..255. Later positions overwrite earlier ones, so the
			// rightmost occurrence wins. For "abca" (M=4) this gives a=3, b=2, c=1, and 4 for
			// every other byte.
			int k = (pattern[i] & 0xFF);
			badChars[k] = M - i - 1;
		}
	}

	/**
	 * 计算后缀长度表
	 *
	 * suffixes[i]为以pattern[i]结尾的子串与查找模式后缀的最长公共长度
	 *
	 * @param suffixes 用来保存序号值的队列
	 */
	private void computeSuffixes(int[] suffixes) {
		// k is where the last explicit comparison started and m is where it stopped. When i lies
		// inside that window, the value at the mirrored position i+M-1-k is reused without
		// comparing again. For "abab" the result is [0,2,0,4].
		int i, m, k = 0;
		int M = pattern.length;
		suffixes[M - 1] = M;
		m = M - 1;
		for (i = M - 2; i >= 0; i--) {
			if (i > m && suffixes[i + M - 1 - k] < i - m) {
				suffixes[i] = suffixes[i + M - 1 - k];
			} else {
				if (i < m) {
					m = i;
				}

				while (m >= 0 && pattern[m] == pattern[m + M - 1 - i]) {
					m--;
				}
				
				suffixes[i] = i - m;
				k = i;
			}
		}
	}

	/**
	 * 生成“好后缀”列表
	 * 在严格意义上讲“好后缀”的定义为：假设我们希望查找的模式pattern在字符$T_i$不匹配，并且已经获得了所模式与主字符串中各自的$T_{i+1} T_{i+2} ... T_{M-1}$相匹配，则$T_{i+1} T_{i+2} ... T_{M-1}$称为查找模式的“好后缀”。
	 * 若在查找模式中存在另外一个与之匹配的子串$T_{i-k} ... T_{i-k+M-2} T_{i-k+M-1}$，则将模式向右移动k步
	 * 算法聚焦“好后缀”同样出现在搜索模式中查找的情况，而不关注其他字符是否匹配
	 */
	private void buildGoodSuffixTable() {
		int i, j;
		
		int M = pattern.length;
		
		int[] suffixes = new int[M];
		goodSuffixes = new int[M];
		
		computeSuffixes(suffixes);
		
		for (i = 0; i < M; i++) {
			goodSuffixes[i] = M;
		}
		
		j = 0;
		for (i = M - 1; i >= 0; i--) {
			// suffixes[i] equal to i+1 means pattern[0..i] is also a suffix of the pattern. Every
			// position left of M-1-i that still holds M gets that shift.
			if (suffixes[i] == i + 1) {
				for (; j < M - 1 - i; j++) {
					if (goodSuffixes[j] == M) {
						goodSuffixes[j] = M - 1 - i;
					}
				}
			}
		}
		
		for (i = 0; i <= M - 2; i++) {
			// This pass runs after the prefix-based fill, so a shift from a suffix that reoccurs
			// overrides the larger prefix shift. As i increases, the rightmost occurrence, with
			// the smallest shift, is written last.
			goodSuffixes[M - 1 - suffixes[i]] = M - 1 - i;
		}
	}

	/** 获得“坏字符”列表 */
	public int[] getBadChars() {
		return badChars;
	}

	/** 获得“好后缀”列表 */
	public int[] getGoodSuffixes() {
		return goodSuffixes;
	}

	/** 采用BM算法进行字符串匹配，返回首次匹配的位置，未找到返回-1 */
	public int search(byte[] string) {
		int i, j, M = pattern.length, M1, N = string.length, N1;

		i = 0;
		// If the string is shorter than the pattern, N1 is negative, the loop never runs, and -1
		// is returned.
		N1 = N - M;
		M1 = M - 1;
		while (i <= N1) {
			for (j = M1; j >= 0 && pattern[j] == string[j + i]; j--) {
			}

			// j is the mismatch position. The bad-character term equals badChars[c] minus the
			// M-1-j bytes already matched, so it can be zero or negative; every goodSuffixes entry
			// is at least 1, which guarantees progress.
			if (j < 0) {
				return i;
			}
			
			//取“好后缀”步长与“坏字符”步长中较大的一个
			i += max(goodSuffixes[j], j
					+ (badChars[string[j + i] & 0xFF] - M + 1));
		}

		return -1;
	}
}
