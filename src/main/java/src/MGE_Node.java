/*
 * Grid node holding row, col, a parent link, the fields f, g and h, and up to eight children.
 */
package src;

class MGE_Node
{

    int col;
    MGE_Node parent;
    int f;
    int g;
    int h;
    int row;
    MGE_Node child[];

   MGE_Node()
    {
       this.child = new MGE_Node[8];
    }
}
