/* Stand-in for the TelbeTix library class it.smea.transformer.tree.TelbetixTreeNode: a node of a tree. */
package it.smea.transformer.tree;

import java.util.ArrayList;
import java.util.List;

public class TelbetixTreeNode {

    private Object userObject;

    private final List<TelbetixTreeNode> children = new ArrayList<>();

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public List<TelbetixTreeNode> getChildren() {
        return children;
    }

    public void add(TelbetixTreeNode child) {
        children.add(child);
    }
}
