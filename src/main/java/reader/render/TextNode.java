/*
 * Builds a tree of styled element nodes over one shared ChapterText. A root made by createRoot
 * owns the text, a sorted map from character ranges to nodes and a key-indexed array, and nodes
 * made by createShared share them. addChild links a node under its parent and builds its tag path;
 * between two block nodes it passes spacing, padding and the leading margin and indent down.
 * setRange fixes a node's extent and passes the trailing margin and indent to children ending at
 * the same character. Block ancestry is resolved lazily from tag names, and findByOffset maps an
 * offset to the registered node whose range holds it.
 */
package reader.render;

import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;

import com.quavivex.lereader.core.text.style.AlignedSpanDrawer;
import com.quavivex.lereader.core.text.style.BlockStyle;
import com.quavivex.lereader.core.text.style.FloatSpan;
import com.quavivex.lereader.core.text.style.ChapterText;
import com.quavivex.lereader.core.text.style.SpanLifecycle;

import java.util.TreeMap;

import android.util.LongSparseArray;

public final class TextNode {
    /**
     * Block types returned by classifyTag, where -1 means the tag is not a block.
     */
    public static final int TYPE_BLOCKQUOTE = 4;
    public static final int TYPE_DIV = 3;
    public static final int TYPE_HEADING = 1;
    public static final int TYPE_HEADING_NESTED = 2;
    public static final int TYPE_PARAGRAPH = 0;
    private BackgroundColorSpan backgroundSpan;
    private int blockType;
    /**
     * Cached by getBlockParent as the nearest self-or-ancestor with a block tag, or the root when
     * none; null until first asked.
     */
    private TextNode blockParent;
    private CharacterStyle[] ownStyles;
    private CharacterStyle[] allStyles;
    private TextNode[] children;
    private int childCount;
    private String fullPath;
    /**
     * Inclusive end offset, -1 until setRange runs.
     */
    private int end;
    /**
     * Marked on the root and on the first node added with a heading tag. After that, classifyTag
     * on any other node maps heading tags to TYPE_HEADING_NESTED.
     */
    private boolean firstHeadingSeen;
    private int indentFirst;
    private int indentRest;
    private boolean inBlock;
    private int length;
    private int x;
    private int y;
    private int marginBottom;
    private int marginTop;
    /**
     * CharRange keys compare equal when they overlap. Registering a range that overlaps an
     * existing one therefore replaces the node stored under the earlier key instead of adding an
     * entry.
     */
    private TreeMap<Comparable<CharRange>, TextNode> nodesByKey;
    private TextNode parent;
    private int paddingLeft;
    private int paddingRight;
    private BlockStyle paragraphStyle;
    private ChapterText spannable;
    private int spacingAfter;
    private int spacingBefore;
    private int start;
    /**
     * Shared across the tree and keyed by getKey, so two nodes whose keys match overwrite one
     * slot.
     */
    private LongSparseArray<TextNode> indexedNodes;
    private TextNode root;
    /**
     * Probe whose offset findByOffset overwrites before each lookup; the synchronized lookups keep
     * concurrent callers on one node from racing on it.
     */
    private TextNode.OffsetKey lookupKey;
    private AlignedSpanDrawer backgroundDrawer;
    private FloatSpan floatSpan;
    private String tagName;

    /**
     * A null argument makes a root that owns a fresh ChapterText, range map and key array.
     * Otherwise the given node is treated as root: its structures are shared and its inBlock value
     * is copied once, here.
     */
    private TextNode(TextNode rootParam) {
        this.childCount = 0;
        this.end = -1;
        this.ownStyles = new CharacterStyle[0];
        this.allStyles = new CharacterStyle[0];
        this.lookupKey = new TextNode.OffsetKey(0);
        if (rootParam == null) {
            this.root = this;
            this.spannable = new ChapterText();
            this.nodesByKey = new TreeMap<>();
            this.indexedNodes = new LongSparseArray<>();
        } else {
            this.root = rootParam;
            this.spannable = rootParam.spannable;
            this.nodesByKey = rootParam.nodesByKey;
            this.indexedNodes = rootParam.indexedNodes;
            this.inBlock = rootParam.inBlock;
        }
        // -1 marks "no position yet"; hasPosition tests only x.
        this.x = -1;
        this.y = -1;
        this.marginTop = 0;
        this.spacingBefore = 0;
        this.spacingAfter = 0;
        this.marginBottom = 0;
        this.indentFirst = 0;
        this.paddingLeft = 0;
        this.paddingRight = 0;
        this.indentRest = 0;
    }

    /**
     * Stored on the root, so every node pointing at that root sees one flag. While it is set,
     * classifyTag maps p and heading tags to TYPE_DIV.
     */
    public void setInBlock(boolean inBlock) {
        this.root.inBlock = inBlock;
    }

    public boolean isInBlock() {
        return this.root.inBlock;
    }

    public BlockStyle getParagraphStyle() {
        return this.paragraphStyle;
    }

    public void setParagraphStyle(BlockStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
    }

    public String getTagName() {
        return this.tagName;
    }

    /**
     * Only the root uses its tag as its full path; other nodes get theirs in addChild.
     */
    public void setTagName(String target) {
        if (this.equals(this.root)) {
            this.fullPath = target;
        }

        this.tagName = target;
    }

    public final ChapterText getSpannable() {
        return this.spannable;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    /**
     * end is inclusive: start 10 and length 5 give end 14, while length 0 gives start minus one.
     * getKey needs fullPath already set. For a non-empty block root, each child block root ending
     * on the same character gains this node's bottom margin and rest indent. Children added after
     * this call get none.
     */
    public final void setRange(int start, int length) {
        this.start = start;
        this.length = length;
        this.end = this.start + this.length - 1;
        this.indexedNodes.put(this.getKey(), this);

        if(length == 0 || !this.isBlockRoot()) {
            return;
        }

        for(int index = 0; index < this.childCount; ++index) {
            TextNode child = this.children[index];
            if(child.isBlockRoot() && child.end == this.end) {
                child.addMarginBottom(this.marginBottom);
                child.addIndentRest(this.indentRest);
            }
        }

    }

    public final int getLength() {
        return this.length;
    }

    /**
     * Tag-path hash plus start offset. Two different nodes whose sums match get the same key.
     */
    public final int getKey() {
        return this.fullPath.hashCode() + this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getTextLength() {
        return this.spannable.length();
    }

    public final char charAt(int index) {
        return this.spannable.charAt(index);
    }

    public int getSpacingBefore() {
        return this.spacingBefore;
    }

    /**
     * This and the other add methods below ignore zero and negative amounts, so these values only
     * grow from 0.
     */
    public void addSpacingBefore(int spacingBefore) {
        if (spacingBefore > 0) {
            this.spacingBefore += spacingBefore;
        }

    }

    public int getSpacingAfter() {
        return this.spacingAfter;
    }

    public void addSpacingAfter(int spacingAfter) {
        if (spacingAfter > 0) {
            this.spacingAfter += spacingAfter;
        }

    }

    public int getMarginTop() {
        return this.marginTop;
    }

    public void addMarginTop(int marginTop) {
        if (marginTop > 0) {
            this.marginTop += marginTop;
        }

    }

    public int getMarginBottom() {
        return this.marginBottom;
    }

    public void addMarginBottom(int marginBottom) {
        if (marginBottom > 0) {
            this.marginBottom += marginBottom;
        }

    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public void addPaddingLeft(int paddingLeft) {
        if (paddingLeft > 0) {
            this.paddingLeft += paddingLeft;
        }

    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public void addPaddingRight(int paddingRight) {
        if (paddingRight > 0) {
            this.paddingRight += paddingRight;
        }

    }

    public int getIndentFirst() {
        return this.indentFirst;
    }

    public void addIndentFirst(int indentFirst) {
        if (indentFirst > 0) {
            this.indentFirst += indentFirst;
        }

    }

    public int getIndentRest() {
        return this.indentRest;
    }

    public void addIndentRest(int indentRest) {
        if (indentRest > 0) {
            this.indentRest += indentRest;
        }

    }

    public AlignedSpanDrawer getBackgroundDrawer() {
        return this.backgroundDrawer;
    }

    public void setBackgroundDrawer(AlignedSpanDrawer backgroundDrawer) {
        this.backgroundDrawer = backgroundDrawer;
    }

    public BackgroundColorSpan getBackgroundSpan() {
        return this.backgroundSpan;
    }

    public void setBackgroundSpan(BackgroundColorSpan backgroundSpan) {
        this.backgroundSpan = backgroundSpan;
    }

    public final CharacterStyle[] getAllStyles() {
        return this.allStyles;
    }

    public final CharacterStyle[] getOwnStyles() {
        return this.ownStyles;
    }

    public TextNode addChild(TextNode child) {
        // The parent classifies the child's tag, so the root's inBlock decides. Only the first
        // heading added anywhere under the root is marked.
        if (!this.root.firstHeadingSeen && this.classifyTag(child.tagName) == TYPE_HEADING) {
            this.root.firstHeadingSeen = true;
            child.firstHeadingSeen = true;
        }

        child.parent = this;
        // A child's path is its tag followed by the parent's path: span under path "pbody" gives
        // "spanpbody", and a null tag contributes "null".
        child.fullPath = new StringBuilder(String.valueOf(child.tagName)).append(this.fullPath).toString();
        if (this.children == null) {
            this.children = new TextNode[10];
        }

        // The array grows by 10 slots at a time: a full array of 10 becomes 20 on the eleventh
        // child.
        if (this.children.length - this.childCount < 1) {
            TextNode[] newChildren = new TextNode[this.children.length + 10];
            System.arraycopy(this.children, 0, newChildren, 0, this.children.length);
            this.children = newChildren;
        }

        this.children[this.childCount] = child;
        ++this.childCount;

        // Values pass down only when both nodes are block roots. Spacing and padding always pass;
        // top margin and first-line indent pass only when the child starts where the parent does.
        // The parent's values and the child's start must therefore be set before this call.
        if(!child.isBlockRoot() || !this.isBlockRoot()) {
            return child;
        }

        child.addSpacingBefore(this.spacingBefore);
        child.addSpacingAfter(this.spacingAfter);
        child.addPaddingLeft(this.paddingLeft);
        child.addPaddingRight(this.paddingRight);
        if(child.start == this.start) {
            child.addMarginTop(this.marginTop);
            child.addIndentFirst(this.indentFirst);
        }

        return child;
    }

    /** Builds the inherited style list: parent's styles first, then this node's own. */
    public void setStyles(CharacterStyle[] styles, int ownCount) {
        CharacterStyle[] parentStyles = null;
        int ownStart = 0;
        int srcIndex = 0;
        int pos = 0;

        if (this.parent != null) {
            parentStyles = this.parent.getAllStyles();
        }

        this.allStyles = new CharacterStyle[(parentStyles != null ? parentStyles.length : 0) + ownCount];
        this.ownStyles = new CharacterStyle[ownCount];
        int allStylesLength = allStyles.length;
        // Parent styles fill the first slots; srcIndex then goes to -1 and is incremented back to
        // 0 for the own styles. With 2 inherited and 3 own styles, allStyles is p0,p1,s0,s1,s2 and
        // ownStyles is s0,s1,s2. The parent's allStyles are read as they are now, so later parent
        // changes are not reflected.
        ownStart = this.allStyles.length - ownCount;

        for (pos = 0; pos < allStylesLength; ++pos) {
            if (pos < ownStart) {
                allStyles[pos] = parentStyles[srcIndex];
                if (pos == ownStart - 1) {
                    srcIndex = -1;
                }
            } else {
                this.allStyles[pos] = styles[srcIndex];
                this.ownStyles[srcIndex] = styles[srcIndex];
            }

            ++srcIndex;
        }
    }

    public final void setFloatSpan(FloatSpan floatSpan) {
        this.floatSpan = floatSpan;
    }

    public final FloatSpan getFloatSpan() {
        return this.floatSpan;
    }

    /**
     * div gives TYPE_DIV; p gives TYPE_PARAGRAPH, or TYPE_DIV inside a block; blockquote gives
     * TYPE_BLOCKQUOTE. An h followed by one digit, such as h2, gives a heading type, or TYPE_DIV
     * inside a block. Any other tag gives -1, and a null tag throws NullPointerException at the
     * length check.
     */
    private int classifyTag(String tagName) {
        int type = TYPE_DIV;
        if ("p".equals(tagName)) {
            if (!this.isInBlock()) {
                type = TYPE_PARAGRAPH;
            }
        } else if (!"div".equals(tagName)) {
            if ("blockquote".equals(tagName)) {
                type = TYPE_BLOCKQUOTE;
            } else if (tagName.length() == 2 && tagName.charAt(0) == 'h' && Character.isDigit(tagName.charAt(1))) {
                if (!this.isInBlock()) {
                    if (this.root.firstHeadingSeen && !this.firstHeadingSeen) {
                        type = TYPE_HEADING_NESTED;
                    } else {
                        type = TYPE_HEADING;
                    }
                }
            } else {
                type = -1;
            }
        }


        return type;
    }

    /**
     * True only for a non-root node whose own tag classifies as a block. getBlockParent returns
     * null when the resolved block parent is the root, so the root never qualifies.
     */
    public boolean isBlockRoot() {
        return this.equals(this.getBlockParent());
    }

    /**
     * For a block root, this is the block enclosing its parent, that is, the next block up. For
     * other nodes it is their own block parent, and null means none.
     */
    public TextNode getLogicalBlockParent() {
        return this.isBlockRoot() ? (this.parent != null ? this.parent.getBlockParent() : null) : this.getBlockParent();
    }

    /**
     * Resolved on the first call and cached, so later tag or parent changes are not seen.
     * blockType is set from the found node's own classification whenever one is found, even the
     * root. When none is found it stays 0, the value of TYPE_PARAGRAPH.
     */
    public TextNode getBlockParent() {
        if (this.blockParent == null) {
            this.blockParent = this.findBlockAncestor(this);
            if (this.blockParent == null) {
                this.blockParent = this.root;
            } else {
                this.blockType = this.blockParent.classifyTag(this.blockParent.getTagName());
            }
        }

        return this.blockParent == this.root ? null : this.blockParent;
    }

    /**
     * Returns -1 without a block parent, so startsAtBlockParent(-1) and endsAtBlockParent(-1) are
     * true for such nodes.
     */
    public int getBlockParentStart() {
        TextNode blockParent = this.getBlockParent();
        return blockParent != null ? blockParent.getStart() : -1;
    }

    public int getBlockParentEnd() {
        TextNode blockParent = this.getBlockParent();
        return blockParent != null ? blockParent.getEnd() : -1;
    }

    public int getBlockType() {
        return this.blockType;
    }

    public boolean startsAtBlockParent(int start) {
        return this.getBlockParentStart() == start;
    }

    public boolean endsAtBlockParent(int end) {
        return this.getBlockParentEnd() == end;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean hasPosition() {
        return this.x != -1;
    }

    /**
     * Walks up through parents recursively until a tag classifies as anything but -1, and returns
     * null after passing the top node.
     */
    private TextNode findBlockAncestor(TextNode node) {
        TextNode rootBlockParent = null;

        if (node != null) {
            if (this.classifyTag(node.tagName) != -1) {
                rootBlockParent = node;
            } else {
                rootBlockParent = this.findBlockAncestor(node.getParent());
            }
        }

        return rootBlockParent;
    }

    public final TextNode getParent() {
        return this.parent;
    }

    public final TextNode getRoot() {
        return this.root;
    }

    /**
     * Counts entries in the shared map, so every node of one root gives the same number.
     */
    public final int getRegisteredCount() {
        return this.root.nodesByKey.size();
    }

    public final void registerRange(TextNode.CharRange charRange) {
        this.root.nodesByKey.put(charRange, this);
    }

    public final synchronized TextNode getNodeAt(int offset) {
        return this.findByOffset(offset);
    }

    /**
     * Finds the registered range with start <= offset <= end; for example, offset 12 finds the
     * node registered for 10..14. When nothing matches it returns the root, never null.
     */
    public final synchronized TextNode findByOffset(int offset) {
        TextNode node = null;
        this.lookupKey.offset = offset;
        node = this.nodesByKey.get(this.lookupKey);
        return node == null ? this.root : node;
    }

    public static final TextNode createRoot() {
        return new TextNode(null);
    }

    /**
     * Attaches no parent and no path; addChild supplies both.
     */
    public static final TextNode createShared(TextNode rootParam) {
        return new TextNode(rootParam);
    }

    /**
     * Releases this node's own styles that implement SpanLifecycle, but not inherited ones, then
     * recurses. Empty slots in the partly filled children array are skipped.
     */
    public void releaseStyles() {
        if (this.ownStyles != null) {
            for (CharacterStyle style : ownStyles) {
                if (style != null && style instanceof SpanLifecycle) {
                    ((SpanLifecycle) style).release();
                }
            }
        }

        if (children != null) {
            for (TextNode child : children) {
                if (child != null) {
                    child.releaseStyles();
                }
            }
        }
    }

    /**
     * Equal to any range containing the offset, below ranges that start after it and above ranges
     * that end before it.
     */
    private class OffsetKey implements Comparable {
        private int offset;
        OffsetKey(int offset) {
            this.offset = offset;
        }

        @Override
        public int compareTo(Object other) {
            return this.compareToRange((TextNode.CharRange) other);
        }

        public int compareToRange(TextNode.CharRange charRange) {
            return this.offset < charRange.start ? -1 : (this.offset > charRange.end ? 1 : 0);
        }
    }
    /**
     * Inclusive range that treats any overlap as equal, so the map orders only disjoint ranges.
     * For example, 0..9 sorts below 10..19, while 5..12 compares equal to both.
     */
    public static final class CharRange implements Comparable {
        private int end;
        private int start;

        @Override
        public int compareTo(Object other) {
            return this.compareRange((CharRange) other);
        }

        public CharRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int compareRange(CharRange range) {
            return this.start > range.end ? 1 : (this.end < range.start ? -1 : 0);
        }
    }
}
