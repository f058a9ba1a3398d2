/*
 * Stores string patterns, each tagged with an integer identifier that acts as a bit mask, and
 * tells whether a key matches any pattern for a given identifier. Patterns containing * or ?
 * become anchored regular expressions in a flat list that is scanned in order. All other patterns
 * go into a tree of PrefixNode lists kept sorted by comparePrefix, where a node's children are
 * longer patterns that compare equal to it. match tries the regex list first and then the tree;
 * either way, a hit requires all bits of the identifier in a node's ownMask.
 */
package com.zenrivio.utils.algorithm;

import java.util.Vector;

/**
 * 判断串内容，及给予判断结果
 */
public class PrefixMap implements PatternMatch {
	/** 用于一般的字符串匹配 */
	private final Vector<PrefixNode> prefixTree = new Vector<PrefixNode>();
	
	/** 用于含通配符的模式匹配 */
	private final Vector<PrefixNode> regexPatterns = new Vector<PrefixNode>();

	/**
	 * <p>两个字符串长度都大于6时，先截成相同长度再比较，否则直接比较</p>
	 * 
	 * @param a 字符串a
	 * @param b 字符串b
	 */
	private static final int comparePrefix(String a, String b) {
		// Example: "abcdefg" and "abcdefgxyz" both exceed 6 characters, so they are cut to 7 and
		// compare equal; this is what places a pattern and its longer extensions on one path. When
		// either string has 6 or fewer characters, they compare in full, so "abc" and "abcd"
		// differ.
		if (a.length() > 6 && b.length() > 6) {
			if (a.length() < b.length()) {
				b = b.substring(0, a.length());
			} else if (a.length() > b.length()) {
				a = a.substring(0, b.length());
			}
			
			return a.compareTo(b);
		} else {
			return a.compareTo(b);
		}
	}

	/**
	 * 查看是否包含"*"和"?"
	 */
	private final boolean hasWildcard(String value) {
		int i, size = 0;
		byte buf[] = value.getBytes();
		boolean result = false;
		
		size = buf.length;
		// Stops at the first * or ?. An empty pattern has neither and goes to the prefix tree.
		for (i = 0; i < size; i++) {
			if (buf[i] == '*' || buf[i] == '?') {
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * 使用二分法在向量集合vec中查找位置并插入key
	 * 
	 * @param vec 向量集合
	 * @param key 待插入字符串
	 * @param identifier 标识符
	 */
	private static final boolean insertPrefix(Vector<PrefixNode> vec,
			String key, int identifier) {
		PrefixNode preNode;
		int search, lower = 0, upper = vec.size() - 1;

		// The binary search depends on vec staying sorted by comparePrefix. Because of that order,
		// entries that compare equal to key are adjacent.
		while (lower <= upper) {
			search = (lower + upper) / 2;         /**< 二分，找中间对象 */
			preNode = vec.elementAt(search);
			int offset = comparePrefix(preNode.pattern, key);
			
			if (offset > 0) {
				upper = search - 1;
			} else if (offset < 0) {
				lower = search + 1;
			} else if (preNode.pattern.length() > key.length()) {
				PrefixNode node;
				
				int first = search, last = search;
				while (first > 0 && comparePrefix(vec.elementAt(first - 1).pattern, key) == 0
						&& vec.elementAt(first - 1).pattern.length() > key.length()) {
					first--;
				}
				while (last < vec.size() - 1 && comparePrefix(vec.elementAt(last + 1).pattern, key) == 0
						&& vec.elementAt(last + 1).pattern.length() > key.length()) {
					last++;
				}
				node = new PrefixNode(key, identifier);
				for (int i = first; i <= last; i++) {
					node.children.add(vec.elementAt(i));
					node.combinedMask |= vec.elementAt(i).combinedMask;
				}
				
				// The run first..last shrinks to a single slot: the entries after first are
				// removed and first is overwritten with the new node.
				vec.subList(first + 1, last + 1).clear();
				vec.set(first, node);
				
				return true;
			}
			else if (preNode.pattern.length() < key.length()) {
				// key is longer than the entry found, so insertion continues among its children.
				// The parent's combinedMask gains identifier, but its ownMask does not.
				if (insertPrefix(preNode.children, key, identifier)) {
					preNode.combinedMask |= identifier;
					return true;
				}
				
				return false;
			} else {
				// Same pattern: identifier is appended even if it is already present. Adding the
				// same pair twice therefore needs two deletes to remove it.
				preNode.ids.add(identifier);
				preNode.ownMask |= identifier;
				preNode.combinedMask |= identifier;
				
				return true;
			}
		}
		
		/** 将key添加到vec[lower]之前，size(vec)长度+1 */
		vec.add(lower, new PrefixNode(key, identifier));

		return true;
	}

	/**
	 * 判断key是否匹配正则表达式regex
	 *
	 * @param regex 正则表达式
	 * @param key 关键字
	 */
	private final boolean regexMatches(String regex, String key) {
		return key.matches(regex);
	}

	/**
	 * 使用二分法在向量集合vec中查找key，并删除其identifier
	 *
	 * @param vec 序号结点
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private static final boolean removePrefix(Vector<PrefixNode> vec,
			String key, int identifier) {
		int search, lower = 0, upper = vec.size() - 1;
		
		while (lower <= upper) {
			search = (lower + upper) / 2;
			PrefixNode preNode = vec.elementAt(search);
			int offset = comparePrefix(preNode.pattern, key);
			
			if (offset > 0) {
				upper = search - 1;
			} else if (offset < 0) {
				lower = search + 1;
			} else if (preNode.pattern.length() == key.length()) {
				// One occurrence of identifier is removed. When no ids remain, the node is removed
				// and its children are inserted at its index.
				if (preNode.ids.remove(Integer.valueOf(identifier))) {
					if (preNode.ids.isEmpty()) {
						vec.removeElementAt(search);
						vec.addAll(search, preNode.children);
					} else {
						// Other ids remain, so both masks are rebuilt from scratch; an OR cannot
						// be undone, because another id may share the removed bits.
						preNode.recomputeMasks();
					}
					return true;
				}
				return false;
			} else if (preNode.pattern.length() < key.length()) {
				if (removePrefix(preNode.children, key, identifier)) {
					// The child subtree may have lost bits, so the parent's combinedMask is
					// recomputed on the way back up.
					preNode.recomputeMasks();
					return true;
				}
				return false;
			} else {
				// The entry found is longer than key, so key cannot be stored at or below this
				// level; insertPrefix would have made key the parent.
				return false;
			}
		}
		
		return false;
	}

	/**
	 * 判断vec中是否含有key
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private final boolean containsPattern(Vector<PrefixNode> vec,
			String key, int identifier) {
		int search, lower = 0, upper = vec.size() - 1;

		while (lower <= upper) {
			search = (lower + upper) / 2;
			PrefixNode preNode = vec.elementAt(search);
			int offset = comparePrefix(preNode.pattern, key);

			if (offset > 0) {
				upper = search - 1;
			} else if (offset < 0) {
				lower = search + 1;
			} else if (preNode.pattern.length() == key.length()) {
				// Tests list membership of the exact identifier value; masks play no part here.
				return preNode.ids.contains(identifier);
			} else if (preNode.pattern.length() < key.length()) {
				return containsPattern(preNode.children, key, identifier);
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 * 判断pattern是否包含关键字
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 * 获取结点树pattern，若结点与key前缀相同，对比其ownMask，不满足则在子结点中继续查找
	 */
	private final boolean matchPrefix(Vector<PrefixNode> vec,
			String key, int identifier) {
		int search, lower = 0, upper = vec.size() - 1;

		while (lower <= upper) {
			search = (lower + upper) / 2;
			PrefixNode preNode = vec.elementAt(search);
			int offset = comparePrefix(preNode.pattern, key);

			if (offset > 0) {
				upper = search - 1;
			} else if (offset < 0) {
				lower = search + 1;
			} else {
				// Every bit of identifier must be in ownMask: ownMask 0b0110 passes for 0b0010 but
				// not for 0b0011. An identifier of 0 passes for any node reached. A stored pattern
				// of 6 or fewer characters matches only an identical key.
				boolean result = identifier == (preNode.ownMask & identifier);

				if (!result) {
					result = matchPrefix(preNode.children, key, identifier);
				}
				return result;
			}
		}

		return false;
	}

	/**
	 * 将关键字key转换为模式字符串，向vec添加列表结点
	 * 
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识识符
	 */
	private final boolean addRegex(Vector<PrefixNode> vec, String key,
			int identifier) {
		String pattern;

		pattern = wildcardToRegex(key);
		// The node is appended at the end, with no sorting and no duplicate check.
		vec.add(new PrefixNode(pattern, identifier));

		return true;
	}

	/**
	 * 移除vec中pattern等于key所转换的正则表达式的结点
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private final void removeRegex(Vector<PrefixNode> vec,
			String key, int identifier) {
		PrefixNode preNode;

		preNode = findRegexNode(vec, wildcardToRegex(key), identifier);
		if (preNode != null) {
			vec.remove(preNode);
		}
	}

	/**
	 * 若vec列表中存在pattern等于key所转换的正则表达式的结点，返回true
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private final boolean containsRegex(Vector<PrefixNode> vec,
			String key, int identifier) {
		PrefixNode preNode;
		preNode = findRegexNode(vec, wildcardToRegex(key), identifier);
		
		return (preNode != null);
	}

	/**
	 * 若vec列表中存在pattern等于key的结点，返回该列表结点，否则返回null
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private final PrefixNode findRegexNode(Vector<PrefixNode> vec,
			String key, int identifier) {
		PrefixNode preNode, node = null;
		int i, size;

		size = vec.size() - 1;
		for (i = 0; i <= size; i++) {
			preNode = vec.elementAt(i);

			// Only the regex text is compared and identifier is ignored, so removeRegex and
			// containsRegex act on the first node with that text, whatever ids it holds.
			if (key.equals(preNode.pattern)) {
				node = preNode;
				break;
			}
		}

		return node;
	}

	/**
	 * 进行正则表达式匹配
	 * 对ownMask包含identifier的结点，用其正则表达式匹配key，匹配成功即返回。
	 *
	 * @param vec 向量集合
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	private final boolean matchRegex(Vector<PrefixNode> vec,
			String key, int identifier) {
		PrefixNode preNode;
		boolean ret = false;
		int i, size = vec.size();

		for (i = 0; i < size; i++) {
			preNode = vec.elementAt(i);
			
			// Uses the same all-bits mask test as matchPrefix. Nodes are tried in insertion order,
			// String.matches compiles the regex on each call, and the first match ends the scan.
			if (identifier == (preNode.ownMask & identifier)) {
				ret = regexMatches(preNode.pattern, key);
				if (ret) {
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * 将“*”和“?”转换为正则表达式，转义正则特殊字符，在前面添加“^”，在后面添加“$”
	 *
	 * @param pattern 通配符字符串
	 */
	public static String wildcardToRegex(String pattern) {
		int i, size;
		StringBuffer buffer;
		char ch;
		
		size = pattern.length();
		buffer = new StringBuffer(size);
		buffer.append('^');         /**< 正则表达式开始、结束的标志符 */
		
		for (i = 0; i < size; i++) {
			ch = pattern.charAt(i);
			
			// Examples: "*.apk" becomes "^.*\.apk$" and "a?c" becomes "^a.c$". Each regex
			// metacharacter listed below is escaped with a backslash.
			switch (ch) {
			case '*':
				buffer.append(".*");
				break;
			case '?':
				buffer.append(".");
				break;
			case '.':
			case '+':
			case '[':
			case '\\':
			case '^':
			case ']':
			case '{':
			case '}':
			case '|':
			case '$':
			case '(':
			case ')':
				buffer.append("\\");
				buffer.append(ch);
				break;
			default:
				buffer.append(ch);
				break;
			}
		}
		
		buffer.append('$');
		return (buffer.toString());
	}

	 /**
	 * 添加pattern和identifier，含通配符时调用addRegex，否则调用insertPrefix
	 */
	@Override
	public boolean addPattern(String pattern, int identifier) {
		boolean result;

		// deletePattern and findPattern make the same wildcard test, so a pattern is always looked
		// up in the store it was added to.
		if (hasWildcard(pattern)) {
			result = addRegex(regexPatterns, pattern, identifier);
		} else {
			result = insertPrefix(prefixTree, pattern, identifier);
		}

		return result;
	}

	/**
	 * 重设向量集合
	 */
	@Override
	public void clear() {
		prefixTree.clear();
		regexPatterns.clear();
	}

	/**
	 * 移除用户pattern、identifier
	 */
	@Override
	public void deletePattern(String pattern, int identifier) {
		if (hasWildcard(pattern)) {
			removeRegex(regexPatterns, pattern, identifier);
		} else {
			removePrefix(prefixTree, pattern, identifier);
		}
	}

	/**
	 * 调用containsRegex或containsPattern判断用户pattern、identifier
	 */
	@Override
	public boolean findPattern(String pattern, int identifier) {
		boolean result;

		if (hasWildcard(pattern)) {
			result = containsRegex(regexPatterns, pattern, identifier);
		} else {
			result = containsPattern(prefixTree, pattern, identifier);
		}

		return result;
	}

	/**
	 * 进行匹配。首先调用matchRegex方法，若return false则再调用matchPrefix方法
	 *
	 * @param key 关键字
	 * @param identifier 标识符
	 */
	@Override
	public boolean match(String key, int identifier) {
		boolean matched;

		matched = matchRegex(regexPatterns, key, identifier);
		if (!matched) {
			matched = matchPrefix(prefixTree, key, identifier);
		}
		
		return matched;
	}
}
