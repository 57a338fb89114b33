package welsara;

final class TreeNode {
  protected static transient String emptyText = "";

  protected transient BasicBlock minBound;
  
  protected transient BasicBlock maxBound;
  
  protected transient BasicBlock midBound;
  
  protected transient String label;
  
  protected transient TreeNode parent;
  
  protected transient int depth;
  
  // Cuts the range [start, end) out of every node in the chain; a node may be dropped, shortened or split in two.
  static final TreeNode insert(TreeNode node, BasicBlock start, BasicBlock end) {
    if (node == null) {
      return null;
    }
    node.parent = insert(node.parent, start, end);

    int curMin = node.minBound.bytecodeOffset;
    int nodeMax = node.maxBound.bytecodeOffset;
    int newBlkOff = start.bytecodeOffset;

    int nodeEndBits;
    if (end == null) {
      nodeEndBits = Integer.MAX_VALUE;
    } else {
      nodeEndBits = end.bytecodeOffset;
    }

    if (newBlkOff >= nodeMax || nodeEndBits <= curMin) {
      return node;
    }

    if (newBlkOff <= curMin) {
      if (nodeEndBits >= nodeMax) {
        return node.parent;
      }
      node.minBound = end;
      return node;
    }

    if (nodeEndBits >= nodeMax) {
      node.maxBound = start;
      return node;
    }

    TreeNode split = new TreeNode();
    split.minBound = end;
    split.maxBound = node.maxBound;
    split.midBound = node.midBound;
    split.label = node.label;
    split.depth = node.depth;
    split.parent = node.parent;
    node.maxBound = start;
    node.parent = split;
    return node;
  }
}
