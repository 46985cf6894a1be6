package zennorex.filesselect;

import android.os.Bundle;

/**
 * file selected callback
 *
 */
public interface FileSelectedCallBackBundle
{
	/**
	 * called when file selected
	 */
	public void onFileSelected(Bundle bundle);
}
