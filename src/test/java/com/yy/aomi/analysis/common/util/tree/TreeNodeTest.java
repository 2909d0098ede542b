/*
 * Checks that TreeNode flattens an ErrorChainNode tree into one JSON document per node, numbered
 * depth first with owner and parent ids, and rebuilds it from those documents, either as one tree
 * or as several trees stored in one list. The helpers build the fixed tree root{A{A1},B}, print a
 * tree's shape as name[children] and parse the stored documents. It also checks the in-memory
 * split, and that a node whose parent document is missing makes the restore give null or an empty
 * list.
 */
package com.yy.aomi.analysis.common.util.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.yy.aomi.analysis.common.model.alarm.ErrorChainNode;
import com.yy.aomi.analysis.common.util.ErrorChainDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TreeNodeTest {

    static ErrorChainNode node(String appName, ErrorChainNode... children) {
        ErrorChainNode node = new ErrorChainNode();
        node.setAppName(appName);
        node.setBusinessId("biz");
        // This fixed end time becomes the document timestamp checked below, written in UTC ISO
        // form with milliseconds.
        node.setEndTime(1765000000000L);
        node.setChildren(new ArrayList<>(Arrays.asList(children)));
        return node;
    }

    /** root{A{A1},B} */
    static ErrorChainNode tree(String prefix) {
        return node(prefix + "root", node(prefix + "A", node(prefix + "A1")), node(prefix + "B"));
    }

    static String shape(ErrorChainNode node) {
        // For root{A{A1},B} this gives root[A[A1[]], B[]], because a List's toString joins its
        // elements with ", " inside brackets.
        return node.getAppName() + node.getChildren().stream().map(TreeNodeTest::shape).collect(Collectors.toList());
    }

    static List<JSONObject> parse(String[] docs) {
        return Arrays.stream(docs).map(JSONObject::parseObject).collect(Collectors.toList());
    }

    @Test
    void treeSplitsIntoDocumentsAndRestores() throws Exception {
        ErrorChainNode root = tree("");
        // The documents come depth first: root, A, A1, B.
        String[] docs = new TreeNode<ErrorChainNode>().split(root);

        assertEquals(4, docs.length);
        JSONObject a1 = JSONObject.parseObject(docs[2]);
        // The tree id has 32 characters, and A1 is owner 2 with parent 1, which is A.
        assertEquals(32, a1.getString(ErrorChainDataUtil.db_treeId).length());
        assertEquals(2, a1.getIntValue(ErrorChainDataUtil.ownerId));
        assertEquals(1, a1.getIntValue(ErrorChainDataUtil.parentId));
        assertEquals("2025-12-06T05:46:40.000Z", a1.getString(ErrorChainDataUtil.db_timestamp));
        assertEquals("A1", JSONPath.eval(a1, "$." + ErrorChainDataUtil.db_appName));
        assertEquals("biz", JSONPath.eval(a1, "$." + ErrorChainDataUtil.db_businessId));
        assertEquals(ErrorChainDataUtil.ROOT_PARENT_ID, JSONObject.parseObject(docs[0]).getIntValue(ErrorChainDataUtil.parentId));
        // Splitting leaves the input tree's children in place.
        assertEquals(2, root.getChildren().size());

        List<JSONObject> json = parse(docs);
        ErrorChainNode restored = new TreeNode<ErrorChainNode>().restore(json, ErrorChainNode.class);
        assertEquals("root[A[A1[]], B[]]", shape(restored));
        // The restored root's tree node has owner id 0.
        assertEquals(0, restored.getTreeNode().getOwnerId());

        // The documents of two trees share one list and come back as two trees; the shapes are
        // sorted so the test does not depend on the order restoreMultiTree returns them in.
        List<String> stored = new ArrayList<>(Arrays.asList(docs));
        stored.addAll(Arrays.asList(new TreeNode<ErrorChainNode>().split(tree("x-"))));
        List<String> shapes = new TreeNode<ErrorChainNode>().restoreMultiTree(parse(stored.toArray(new String[0])), ErrorChainNode.class)
                .stream().map(TreeNodeTest::shape).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("root[A[A1[]], B[]]", "x-root[x-A[x-A1[]], x-B[]]"), shapes);
    }

    @Test
    void splitToJavaNumbersNodesAndKeepsTheTree() {
        ErrorChainNode root = tree("");
        List<TreeNode<ErrorChainNode>> nodes = new TreeNode<ErrorChainNode>().splitTreeToJava(root, "tree-1");
        // Owner ids follow depth-first order, and each parent id is the owner id of that node's
        // parent, with -1 for the root.
        assertEquals(Arrays.asList(0, 1, 2, 3), nodes.stream().map(TreeNode::getOwnerId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(-1, 0, 1, 0), nodes.stream().map(TreeNode::getParentId).collect(Collectors.toList()));
        assertTrue(nodes.stream().allMatch(n -> "tree-1".equals(n.getTreeId())));
        // The tree is unchanged after splitting.
        assertEquals("root[A[A1[]], B[]]", shape(root));
    }

    @Test
    void nodeWithoutItsParentRestoresToNull() throws Exception {
        List<JSONObject> json = parse(new TreeNode<ErrorChainNode>().split(tree("")));
        // Index 1 is A's document, so removing it leaves A1 pointing at a parent that is not
        // there.
        json.remove(1);
        assertNull(new TreeNode<ErrorChainNode>().restore(json, ErrorChainNode.class));
        // The multi-tree restore drops that tree completely and does not rebuild only root and B.
        assertTrue(new TreeNode<ErrorChainNode>().restoreMultiTree(json, ErrorChainNode.class).isEmpty());
    }
}
