/*
 * Draws an editable grid of Cell objects inside a form and keeps a flat array of their numeric
 * values. Cells are stored row-major in a Vector at index row * columns + column, starting with 3
 * rows of 2, and addRow extends the grid one row at a time. Arrow keys move a highlighted cursor
 * through traverse. The Edit item command takes the cursor cell's count out of totalCount and
 * opens a CellEditor. addCell stores a Cell back, adds its count, grows values if needed and
 * rewrites values from every cell.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class TableItem extends CustomItem implements ItemCommandListener{

    /**
     * Packed RGB value passed to Graphics.setColor to fill the cursor cell.
     */
    private static final int CURSOR_COLOR = 10336994;
    private static final int CELL_TEXT_COLOR = 0;
    // growth step of the values array
    private static final int DEFAULT_CELLCOUNT = 20;

    private int rows;
    private int columns;
    private int cellWidth;
    private int cellHeight;
    /**
     * 0 while focus is outside above the grid, initially or after leaving upward; 1 while the
     * cursor is active; 2 after leaving past the bottom. traverse uses it to decide whether a key
     * only re-enters or also moves.
     */
    private int focusState;
    private int cursorRow;
    private int cursorColumn;

    /**
     * Set once from getInteractionModes; they choose between two-dimensional and reading-order
     * movement in traverse.
     */
    public boolean traversesHorizontally;
    public boolean traversesVertically;

    private Vector cells;

    private Display display;

    /**
     * Default command of the item, so the select key opens the editor for the cursor cell.
     */
    private static final Command editCommand = new Command("Edit", Command.ITEM, 1);
    public boolean cursorVisible=false;
    /**
     * A cell with count k contributes k consecutive copies of its value, in cell order.
     */
    public double[] values;
    /**
     * commandAction subtracts the edited cell's count and addCell adds the stored cell's count.
     */
    public int totalCount = 0;
    public TableItem(String label, Display display, int w) {
        super(label);
        focusState = 0;
        rows = 3;
        columns = 2;
        cellWidth = 30;
        cellHeight = 50;
        cellWidth = w;
        cursorColumn = 0;
        cursorRow = 0;

        cells = new Vector();
        this.display = display;
        //明細をセット。
        values = new double[30];
        setDefaultCommand(editCommand);
        setItemCommandListener(this);
        Font font = Font.getDefaultFont();
        // Five thirds of the default font height, e.g. 15 px gives 25 px, leaving room for the
        // small index label above the value.
        cellHeight = (font.getHeight() * 5) / 3;

        int modes = getInteractionModes();
        traversesHorizontally = (modes & TRAVERSE_HORIZONTAL) != 0;
        traversesVertically = (modes & TRAVERSE_VERTICAL) != 0;

        // Slot i holds a Cell created with index i; addCell and addRow rely on this when placing
        // cells by index.
        for (int i = 0; i < rows * columns; i++) {
            cells.insertElementAt(new Cell(i), i);
        }
    }

    public final int getMinContentHeight(){
        // The extra pixel fits the bottom grid line drawn at rows * cellHeight, e.g. 3 rows of 25
        // px need 76 px.
        return rows * cellHeight + 1;
    }

    public final int getMinContentWidth(){
        return columns * cellWidth + 1;
    }

    /**
     * The preferred size equals the minimum, so the grid ignores the width or height offered by
     * the form.
     */
    public final int getPrefContentHeight(int width){
        return rows * cellHeight + 1;
    }

    public final int getPrefContentWidth(int height){
        return columns * cellWidth + 1;
    }

    public final void paint(Graphics g, int w, int h) {
        System.out.println("W:"+w);
        System.out.println("H:"+h);
        System.out.println("dx:"+this.cellWidth);
        System.out.println("dy:"+this.cellHeight);
        try {

            // rows + 1 horizontal and columns + 1 vertical lines outline every cell.
            for (int i = 0; i <= rows; i++) {
                g.drawLine(0, i * cellHeight, columns * cellWidth, i * cellHeight);
            }

            for (int j = 0; j <= columns; j++) {
                g.drawLine(j * cellWidth, 0, j * cellWidth, rows * cellHeight);
            }
            // カーソル描画
            if (this.cursorVisible) {
                int prevColor = g.getColor();
                g.setColor(CURSOR_COLOR);
                // Inset by one pixel so the fill leaves the grid lines visible; the previous color
                // is restored afterwards.
                g.fillRect(cursorColumn * cellWidth + 1, cursorRow * cellHeight + 1, cellWidth -1, cellHeight -1);
                g.setColor(prevColor);
            }

            for (int rr = 0; rr < rows; rr++) {
                for (int cc = 0; cc < columns; cc++) {
                    Cell c = (Cell) cells.elementAt(rr * columns + cc);
                    if (c == null) {
                        continue;
                    }
                    // クリッピングエリアを設定
                    // 最初にクリッピングエリアを保存しておく
                    int prevClip_x = g.getClipX();
                    int prevClip_y = g.getClipY();
                    int prevClip_w = g.getClipWidth();
                    int prevClip_h = g.getClipHeight();
                    // クリッピング
                    g.setClip(cc * cellWidth + 1, rr * cellHeight, cellWidth - 1, cellHeight - 1);
                    // セル値描画
                    g.setColor(CELL_TEXT_COLOR);
                    g.setFont(Font.getFont(g.getFont().getFace(), g.getFont().getStyle(), Font.SIZE_SMALL));
                    // The label shows the cell index, plus n=count when the count is not 1, e.g.
                    // "<4>  n=3".
                    String idxText;
                    if (c.count==1){
                        idxText = "<"+String.valueOf(c.index) + ">";
                    }else{
                        idxText = "<"+String.valueOf(c.index) + ">  n="+String.valueOf(c.count);
                    }

                    g.drawString(idxText, cc * cellWidth + 2, rr * cellHeight,
                                 Graphics.TOP | Graphics.LEFT);
                    if (!c.blank) {
                        Font font = Font.getFont(g.getFont().getFace(), g.getFont().getStyle(), Font.SIZE_MEDIUM);
                        g.setFont(font);
                        // When the value would not fit, an ellipsis is drawn at the right and the
                        // clip is narrowed by its width, so the value is cut off before it.
                        if (font.stringWidth(c.text)>=cellWidth-2){
                            g.drawString( "...",
                                cc * cellWidth + 2 + cellWidth - font.stringWidth("..."),
                                (rr + 1) * cellHeight, Graphics.BOTTOM | Graphics.LEFT);
                            g.setClip(cc * cellWidth + 1, rr * cellHeight, cellWidth - 1-font.stringWidth("..."), cellHeight - 1);
                        }

                        // The value sits on the cell's bottom edge, below the index label at the
                        // top.
                        g.drawString( String.valueOf(c.text),
                                cc * cellWidth + 2, (rr + 1) * cellHeight,
                                Graphics.BOTTOM | Graphics.LEFT);
                   }
                    // クリッピングエリアを元に戻す
                    g.setClip(prevClip_x, prevClip_y, prevClip_w, prevClip_h);

                }

            }
        } catch (Exception ex) {
            // Drawing errors are printed and swallowed, so one failing paint does not propagate
            // out of the form.
            System.out.println(ex.getMessage());
            System.out.println(ex.toString());
        }
    }

    /**
     * Returning true keeps focus here and fills visRect_inout with the cursor cell so the form can
     * scroll to it; returning false lets focus move to the neighbouring item.
     */
    public final boolean traverse(int dir, int viewportWidth, int viewportHeight,
                             int[] visRect_inout) {
        // With both directions, arrows move in two dimensions; left and right stop at the row
        // ends, and only up and down can leave the grid.
        if (traversesHorizontally && traversesVertically) {
            switch (dir) {
              case Canvas.LEFT:
                if (cursorColumn > 0) {
                    cursorColumn--;
                    this.cursorVisible = true;
                    // Repaints only the cell the cursor left and the cell it entered.
                    repaint((cursorColumn + 1) * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                }
                break;
              case Canvas.RIGHT:
                if (cursorColumn < columns - 1) {
                    cursorColumn++;
                    this.cursorVisible = true;
                    repaint((cursorColumn - 1) * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                }
                break;
              case Canvas.UP:
                // Coming back after leaving past the bottom, the first UP only re-shows the cursor
                // where it was.
                if (focusState == 2) { // up from external traversal
                    focusState = 1;
                    this.cursorVisible = true;

                    break;
                }
                if (cursorRow > 0) {
                    cursorRow--;
                    this.cursorVisible = true;
                    repaint(cursorColumn * cellWidth, (cursorRow + 1) * cellHeight, cellWidth,
                            cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight, cellWidth, cellHeight);
                } else {
                    this.cursorVisible = false;
                    focusState = 0;
                    return false;
                }
                break;
              case Canvas.DOWN:
                // The first DOWN after entering from above only shows the cursor, without moving
                // it.
                if (focusState == 0) { // down from external traversal
                    focusState = 1;
                    this.cursorVisible = true;
                    break;
                }
                if (cursorRow < rows - 1) {
                    cursorRow++;
                    this.cursorVisible = true;
                    repaint(cursorColumn * cellWidth, (cursorRow - 1) * cellHeight, cellWidth,
                            cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight, cellWidth, cellHeight);
                } else {
                    this.cursorVisible = false;
                    focusState = 2;
                    return false;
                }
                break;
            }
        } else if (traversesHorizontally || traversesVertically) {
            switch (dir) {
              case Canvas.LEFT:
              case Canvas.UP:
                if (focusState == 2) {
                    focusState = 1;
                    this.cursorVisible = true;
                    break;
                }
                if (cursorColumn > 0) {
                    cursorColumn--;
                    this.cursorVisible = true;
                    repaint((cursorColumn + 1) * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                } else {
                    if (cursorRow > 0) {
                        cursorRow--;
                        this.cursorVisible = true;
                        repaint(cursorColumn * cellWidth, (cursorRow + 1) * cellHeight,
                                cellWidth, cellHeight);
                        // Wrapping backwards lands on the last column of the previous row.
                        cursorColumn = columns - 1;
                        repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                                cellWidth, cellHeight);
                    } else {
                        this.cursorVisible = false;
                        focusState = 0;
                        return false;
                    }
                }
                break;
              case Canvas.RIGHT:
              case Canvas.DOWN:
                if (focusState == 0) {
                    focusState = 1;
                    this.cursorVisible = true;
                    break;
                }
                if (cursorColumn < columns - 1) {
                    cursorColumn++;
                    this.cursorVisible = true;
                    repaint((cursorColumn - 1) * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                    repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                            cellWidth, cellHeight);
                } else {
                    if (cursorRow < rows - 1) {
                        cursorRow++;
                        this.cursorVisible = true;
                        repaint(cursorColumn * cellWidth, (cursorRow - 1) * cellHeight,
                                cellWidth, cellHeight);
                        cursorColumn = 0;
                        repaint(cursorColumn * cellWidth, cursorRow * cellHeight,
                                cellWidth, cellHeight);
                    } else {
                        // Past the last cell focus leaves downward; focusState 2 lets a later UP
                        // re-enter at this same cell.
                        this.cursorVisible = false;
                        focusState = 2;
                        return false;
                    }
                }
                break;
            }
        }
        // Also reached for NONE, for any unhandled direction, and when neither traversal mode is
        // reported; the cursor is then unchanged.
        visRect_inout[0] = cursorColumn * cellWidth;
        visRect_inout[1] = cursorRow * cellHeight;
        visRect_inout[2] = cellWidth;
        visRect_inout[3] = cellHeight;
        return true;
    }

    /**
     * Replaces the slot at cell.index, so the index must lie within the current number of cells.
     */
    public final void addCell(Cell cell) {
        cells.setElementAt(cell, cell.index);
        totalCount+=cell.count;
        // When fewer than 3 spare slots would remain, the array grows by 20, or by cell.count when
        // that is 20 or more. Example: with length 30 and totalCount 28, the new array has 50
        // slots. The new array starts empty, and the loop below refills it.
        if (values.length<totalCount+3){
          if (cell.count<DEFAULT_CELLCOUNT)
            values = new double[values.length+DEFAULT_CELLCOUNT];
          else
            values = new double[values.length+cell.count];
        }
        double d = 0;

        int currentIndex=0;
        // Rebuilds values from every cell: null text counts as 0, other text must parse as a
        // double or NumberFormatException escapes, and each value is written count times.
        for (int i = 0; i < cells.size(); i++) {
          Cell iCell = ((Cell) cells.elementAt(i));
          d=0;
          if (iCell.text!=null)
            d = Double.parseDouble(iCell.text);
          for (int n =0; n<iCell.count; n++){
            values[currentIndex] = d;
            currentIndex++;
          }
        }
        this.cursorVisible = true;
        invalidate();
        repaint();
    }

    /**
     * Subtracts the cursor cell's count before opening the editor, so a later addCell with the
     * edited cell counts it only once.
     */
    public final void commandAction(Command c, Item item) {
        if (c == editCommand) {
            Cell cell = ((Cell)
                         cells.elementAt(cursorRow * columns + cursorColumn));
            totalCount-=cell.count;
            display.setCurrent(new CellEditor(cell, this, display));
        }
    }
    /**
     * Appends one Cell per column, with indices continuing row-major: with 3 rows of 2, the new
     * cells get 6 and 7. invalidate makes the form fetch the taller content size.
     */
    public final void addRow() {
        for (int cc = 0; cc < columns; cc++) {
            cells.insertElementAt(
                new Cell(rows*columns + cc),
                rows * columns + cc);
        }
        rows++;
        totalCount+=columns;
        invalidate();
        repaint();
    }
}
