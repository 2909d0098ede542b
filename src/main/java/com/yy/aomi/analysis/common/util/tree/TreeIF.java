/*
 * Contract for a message that can sit in a TreeNode tree: its child list, creation time and
 * back-link to its record.
 */
package com.yy.aomi.analysis.common.util.tree;

import java.util.List;

public interface TreeIF<T extends TreeIF<T>> {
	public List<T> getChildren();

	public void setChildren(List<T> children);

	// 消息创建时间
	public long acquireOriginalCreateTime();

	public void setTreeNode(TreeNode<T> treeNode);

	public TreeNode<T> getTreeNode();
}
