/*
 * RecyclerView adapter that shows one image per path string in its list. Each row inflates the
 * puzzle edit item layout and wraps it in a binding kept on the holder. On bind, it loads that
 * row's path into the item image.
 */
package app.puzzle.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PuzzleEditItemBinding
import com.xaydwl.timephoto.wmcam.R
import image.loader.ImageLoaders
import image.loader.ImageOptions

class PuzzleImageAdapter : RecyclerView.Adapter<PuzzleImageAdapter.ImageViewHolder>() {
    /**
     * Callers fill and change this list directly, and the adapter calls no notify method itself,
     * so callers must do that after each change.
     */
    val mDataList = ArrayList<String>()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val path = mDataList[position]
        val iv = holder.mBinding.ivPuzzleItem
        // Every bind uses default-built options, so all rows load the same way.
        ImageLoaders.loader.load(iv, path, ImageOptions.ImageOptionsBuilder().build())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            PuzzleEditItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_puzzle_edit_image,
                    parent,
                    false
                )
            )
        )
    }

    class ImageViewHolder(val mBinding: PuzzleEditItemBinding) : RecyclerView.ViewHolder(mBinding.root)

}
