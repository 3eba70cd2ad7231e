/*
 * Holds a named vector path as an array of PathDataNode segments. The copy constructor deep-copies
 * the segments, and setPathData either overwrites the existing nodes in place or swaps in a deep
 * copy.
 */
package app.core;

public abstract class VectorPathBase extends VectorBase {
    public PathDataNode[] pathDataArray = null;
    /**
     * Not copied by the copy constructor, so a copy starts at 0.
     */
    public int pathFlags = 0;
    public String pathName;

    public VectorPathBase() {
    }

    public VectorPathBase(VectorPathBase other) {
        this.pathName = other.pathName;
        this.pathDataArray = PathDataNode.deepCopyPath(other.pathDataArray);
    }

    /**
     * Returns the stored array itself, so a caller's changes to it alter this path.
     */
    public PathDataNode[] getPathData() {
        return this.pathDataArray;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathDataNode[] pathData) {
        // Reuse the existing segments in place when the shapes match
        if (PathDataNode.hasSamePathShape(this.pathDataArray, pathData)) {
            PathDataNode[] currentPathData = this.pathDataArray;
            // Only types and params are written into the existing nodes, so the array and node
            // objects keep their identity and anyone holding them sees the new values; if the
            // shapes differ, a fresh deep copy replaces the array.
            for (int i = 0; i < pathData.length; i++) {
                currentPathData[i].type = pathData[i].type;
                for (int j = 0; j < pathData[i].params.length; j++) {
                    currentPathData[i].params[j] = pathData[i].params[j];
                }
            }
            return;
        }
        this.pathDataArray = PathDataNode.deepCopyPath(pathData);
    }
}
