/*
 * Node of the prefix tree in PrefixMap: a pattern, the identifiers added for it in ids, children
 * for longer patterns, and two OR-ed masks. PrefixMap widens the masks on insert and rebuilds them
 * with recomputeMasks on delete.
 */
package com.zenrivio.utils.algorithm;

import java.util.LinkedList;
import java.util.Vector;

final class PrefixNode {
	public String pattern;
	public int combinedMask;
	public int ownMask;
	
    LinkedList<Integer> ids;               /**< 结点序号链表 */
	Vector<PrefixNode> children;           /**< 结点子向量集合 */

	/**
	 * 构造前缀结点（PrefixNode）对象
	 *
	 * @param pattern 字符串模式
	 * @param identifier 标识符
     * ownMask为本结点所有标识符的或，combinedMask为本结点及所有子结点标识符的或。
	 */
	public PrefixNode(String pattern, int identifier) {
		this.pattern = pattern;
		combinedMask = identifier;
		ownMask = identifier;
		/** 单链表结点 */
		ids = new LinkedList<Integer>();
		ids.add(Integer.valueOf(identifier));
		/** 向量集合初始化{0} */
		children = new Vector<PrefixNode>(0);
	}

	/**
	 * 重新计算ownMask和combinedMask
	 */
	public void recomputeMasks() {
		ownMask = 0;
		
		for (Integer i : ids) {
			ownMask |= i;
		}
		
		combinedMask = ownMask;
		
		// Reads each child's stored combinedMask without recursing, so the children must already
		// be current; removePrefix calls this bottom-up as its recursion unwinds.
		for (PrefixNode node : children) {
			combinedMask |= node.combinedMask;
		}
	}
}
