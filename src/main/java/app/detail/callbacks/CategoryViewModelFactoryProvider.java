/*
 * Supplies a ViewModelProvider.Factory on demand by building a CategoryViewModelFactory around a
 * new CategoryRepository and a new CodeBackup.
 */
package app.detail.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.category.data.CategoryRepository;
import app.category.data.CodeBackup;

import com.calsatec.onewallet.domain.viewmodel.CategoryViewModelFactory;

import kotlin.jvm.functions.Function0;

public final class CategoryViewModelFactoryProvider implements Function0<ViewModelProvider.Factory> {

    public CategoryViewModelFactoryProvider() {}

    @Override
    public ViewModelProvider.Factory invoke() {
        // Each invoke creates fresh repository and backup instances; none are cached here.
        return new CategoryViewModelFactory(new CategoryRepository(),
                new CodeBackup());
    }
}
