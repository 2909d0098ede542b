/*
 * Flattens a tree of TreeIF messages into numbered TreeNode records that share one treeId, and
 * rebuilds trees from those records. splitTree numbers the nodes depth-first through encodeItem.
 * splitTreeToJson then turns each record into a JSON string, with its message's children detached
 * and an "@timestamp" taken from the root's creation time. restore and restoreMultiTree go the
 * other way: jsonToObject turns JSON objects back into records, and buildTree links them by
 * ownerId and parentId. An instance's treeId field is set by split and splitTreeToJava, while the
 * other methods work only on their arguments.
 */
package com.yy.aomi.analysis.common.util.tree;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.yy.aomi.analysis.common.util.ErrorChainDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeNode<T extends TreeIF<T>> {
	
	private static Logger logger = LoggerFactory.getLogger(TreeNode.class);
	
	private String treeId;    //树ID,每棵树都会由一个单独的treeId,用来把单个的数据重新组合成树
	/**
	 * Depth-first number of this node within its tree; the root is 0.
	 */
	private Integer ownerId;   //自身的id
	/**
	 * ownerId of the parent record, or ErrorChainDataUtil.ROOT_PARENT_ID for the root.
	 */
	private Integer parentId;  // 上层对象的id
	@JSONField(name="@timestamp")
	private String timeStamp;
	private T msgNode;  //自定义的节点实现类
	
	public TreeNode(){
		
	}
	
	public TreeNode(Integer ownerId,Integer parentId,T msgNode){
		this.ownerId = ownerId;
		this.parentId = parentId;
		this.msgNode = msgNode;
	}
	
	/**
	 * Groups records by treeId and builds one tree per group. A group whose parent links break is
	 * dropped, and the trees come out in HashMap iteration order, not input order.
	 */
	public List<T> restoreMultiTree(List<JSONObject> list, Class<T> targetClz) throws Exception{
		List<T> result  = new  ArrayList<T>();
		List<TreeNode<T>> beanList =  this.jsonToObject(list, targetClz);
		Map<String,List<TreeNode<T>>> map = new HashMap<String,List<TreeNode<T>>>();
		for(TreeNode<T> node :beanList){
			String myTreeId =node.getTreeId(); 
			List<TreeNode<T>> oneTree = map.get(myTreeId);
			if(oneTree==null){
				oneTree = new ArrayList<TreeNode<T>>();
				map.put(myTreeId, oneTree);
			}
			oneTree.add(node);
		}
		for(String key : map.keySet()){
			List<TreeNode<T>> oneTree = map.get(key);
			T item = this.buildTree(oneTree);
			if(item!=null){
				result.add(item);
			}
		}
		return result;
	}
	
	//从JSON恢复成树
	public T restore(List<JSONObject> list, Class<T> targetClz) throws Exception{
		List<TreeNode<T>> beanList =  this.jsonToObject(list, targetClz);
		//已经转换成对象集合,下面要根据这个集合的情况恢复成树结构
		return this.buildTree(beanList);
	}
	
	//把JSON转换成对象实体,msgNode会根据targetClz的type恢复
	public List<TreeNode<T>>  jsonToObject(List<JSONObject> list,Class<T> targetClz){
		List<TreeNode<T>> result = new ArrayList<TreeNode<T>>();
		for(JSONObject json : list){
			// Works on a clone so that removing msgNode leaves the caller's JSON objects as they
			// were; the remaining fields are parsed into the runtime class of this instance.
			JSONObject newJsonData  = json.clone();
			T msgNode = newJsonData.getJSONObject("msgNode").toJavaObject(targetClz);
			newJsonData.remove("msgNode");
			TreeNode<T> treeNode = JSON.parseObject(newJsonData.toString(),getClass());
			treeNode.setMsgNode(msgNode);
			result.add(treeNode);
		}
		return result;
	}
	
	public String[] split(T tree){
		// A 32-character hex id, since the four dashes of the UUID string are stripped.
		String treeId = UUID.randomUUID().toString().replaceAll("-", "");
		this.treeId = treeId;
		return this.splitTreeToJson(tree,treeId);
	}
    // treeId 由外面定义
	public String[] split(T tree,String treeId){
		this.treeId = treeId;
		return this.splitTreeToJson(tree,treeId);
	}
	
	/**
	 * Example: root R with children A (which has child A1) and B yields R=0 with parent
	 * ROOT_PARENT_ID, A=1 with parent 0, A1=2 with parent 1, and B=3 with parent 0.
	 */
	public List<TreeNode<T>> splitTree(T tree, String treeId) {
		List<TreeNode<T>> result = new ArrayList<TreeNode<T>>();
		int lastId = 0;
		int parent = 0;
		// 根节点的parent是-1
		TreeNode<T> node = new TreeNode<T>(lastId, ErrorChainDataUtil.ROOT_PARENT_ID, tree);
		result.add(node);
		List<T> children = tree.getChildren();
		if (children != null) {
			for (T item : children) {
				// encodeItem returns the highest id used in the subtree, so the next sibling
				// continues the numbering from there.
				lastId = this.encodeItem(item, lastId, parent, 1, result);
			}
		}
		// 对每个对象设置treeId
		for (TreeNode<T> treeNode : result) {
			treeNode.setTreeId(treeId);
		}
		return result;
	}
	
	public String[] splitTreeToJson(T tree, String treeId) {
		List<TreeNode<T>> result =  this.splitTree(tree, treeId);
		List<String> jsons = new ArrayList<String>(result.size());
		String time = DateFormatUtils.formatUTC(tree.acquireOriginalCreateTime(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		for (TreeNode<T> node : result) {
			node.setTimeStamp(time);
			List<T> children = node.getMsgNode().getChildren();
			// Children are detached so each JSON string holds only this node's message, then
			// reattached so the caller's tree is left whole.
			node.getMsgNode().setChildren(null);
			// 实体类序列化成JSON
			jsons.add(JSONObject.toJSONString(node));
			// 把children同样重新赋值
			node.getMsgNode().setChildren(children);
		}
		String[] jsonArray = new String[jsons.size()];
		jsons.toArray(jsonArray);
		return jsonArray;
	}
	  // treeId 由外面定义
		public List<TreeNode<T>> splitTreeToJava(T tree,String treeId){
			this.treeId = treeId;
			  List<TreeNode<T> >  result =  this.splitTree(tree,treeId);
			  List<TreeNode<T> > treeNodes = new ArrayList<TreeNode<T>>(result.size());
			  String time = DateFormatUtils.formatUTC(tree.acquireOriginalCreateTime(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			  for(TreeNode<T> node :result){
				  node.setTimeStamp(time);
				  List<T> children = node.getMsgNode().getChildren();
				  node.getMsgNode().setChildren(null); //  孩子设置为空,恢复的时候再根据指针恢复
				  
				  treeNodes.add(node);
				  //把children同样重新赋值
				  node.getMsgNode().setChildren(children);
			  }
			  return treeNodes;
			  
		}
	// 把tree解构并填充到list里,返回递归编号
	public int encodeItem(T item, int id, int parent, int level,
			List<TreeNode<T>> result) {
		// Takes the next free number. extId keeps this node's number as the parent of every child,
		// while lastId keeps advancing through the subtree.
		int lastId = id+1;
		TreeNode<T> node = new TreeNode<T>(lastId,parent,item);
		result.add(node);
		List<T> children = item.getChildren();
		if (children != null) {
			int extId = lastId; // 这个id要传给下层作为父级
			for (T child : children) {
				lastId = encodeItem(child, lastId, extId, level + 1, result);
			}
		}
		return lastId;
	}

	/**
	 * Sorts the given list in place. Returns null for an empty list or when any parentId has no
	 * matching ownerId; with duplicate ownerIds, the later record wins in the map.
	 */
	public T buildTree(List<TreeNode<T>> list) throws Exception {
		// 首先排序,根据parent和own
		Collections.sort(list, new Comparator<TreeNode<T>>() {
			@Override
			public int compare(TreeNode<T> o1, TreeNode<T> o2) {
				if(Objects.equals(o1.getParentId(), o2.getParentId())){
					return o1.getOwnerId() - o2.getOwnerId();
				}
				return o1.getParentId() - o2.getParentId();
			}
		});
		// 构建map
		Map<Integer,TreeNode<T>> map = new HashMap<Integer,TreeNode<T>>();
		for(TreeNode<T> node : list){
			map.put(node.getOwnerId(), node);
		}
		T result = null;  
		if(list.size() > 0){
		   for(TreeNode<T> node : list){
			   T msgNode = node.getMsgNode();
			   Integer parentId = node.getParentId();
			   // Each message gets a fresh children list and a back-link to its record before any
			   // child is attached to it.
			   msgNode.setChildren(new ArrayList<T>());
			   msgNode.setTreeNode(node);
			   if(parentId == ErrorChainDataUtil.ROOT_PARENT_ID){
				   result = msgNode;
				   continue;
			   }
			   TreeNode<T> parentNode = map.get(parentId);
			   if(parentNode==null){
				   String errorMsg = "parentId not found" + " parentId=" + parentId + " ownId=" + node.getOwnerId() + " treeId=" + node.getTreeId();
				   logger.error(errorMsg);
				   return null;
			   }
			   List<T> children =  parentNode.getMsgNode().getChildren();
			   children.add(msgNode);
		   }
		}
		return result;
	}
	
	/**
	 * Prints the subtree depth-first to standard output, indenting each line with one "--" per
	 * level.
	 */
	public void printItem(T item, int level) {
		for (int i = 0; i < level; i++) {
			System.out.print("--");
		}
		System.out.println(item.toString());
		List<T> children = item.getChildren();
		if (children != null) {
			for (T child : children) {
				printItem(child, level + 1);
			}
		}
	}

	@Override
	public String toString() {
		return "TreeNode [treeId=" + treeId + ", ownerId=" + ownerId+ ", parantId="
				+ parentId + ", msgNode=" + msgNode + "]";
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	public T getMsgNode() {
		return msgNode;
	}

	public void setMsgNode(T msgNode) {
		this.msgNode = msgNode;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
