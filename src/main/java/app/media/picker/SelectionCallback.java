/*
 * Callbacks for a media item being selected or deselected at an index.
 */
package app.media.picker;

import com.zenratec.model.TMediaInfo;

public interface SelectionCallback {

    boolean onSelected(TMediaInfo image, int index);
    
    boolean onCancelSelect(TMediaInfo image, int index);

}
