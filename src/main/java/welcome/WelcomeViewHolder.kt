/*
 * Holds one inflated welcome page binding for WelcomeAdapter to fill.
 */
package welcome

import androidx.recyclerview.widget.RecyclerView
import com.weldano.core.databinding.ItemWelcomeBinding

class WelcomeViewHolder(val binding: ItemWelcomeBinding) :
    RecyclerView.ViewHolder(binding.root)
