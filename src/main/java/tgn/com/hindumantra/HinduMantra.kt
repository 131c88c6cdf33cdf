/*
 * Builds the app-wide dependency graph and starts the ad SDK when the process launches. The Kodein
 * container is created lazily on first access, and each instance() call inside a binding is
 * resolved by the parameter type it feeds.
 */
package tgn.com.hindumantra

import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.androidModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import tgn.com.hindumantra.network.APIServices
import tgn.com.hindumantra.network.NetworkUtils
import tgn.com.hindumantra.network.NetworkUtilsImpl
import tgn.com.hindumantra.network.data.local.MantraDb
import tgn.com.hindumantra.network.dataSource.MantraDataSource
import tgn.com.hindumantra.network.dataSource.MantraDataSourceImpl
import tgn.com.hindumantra.network.repository.ExpenseManagerRepo
import tgn.com.hindumantra.network.repository.ExpenseManagerRepoImpl
import tgn.com.hindumantra.ui.fragments.home.MantraListVMFactory
import tgn.com.hindumantra.utils.PreferenceManager

class HinduMantra : Application(), KodeinAware {


    override val kodein = Kodein.lazy {
        import(androidModule(this@HinduMantra))
        bind() from singleton { PreferenceManager(instance()) }
        bind() from singleton { APIServices(instance()) }
        bind<NetworkUtils>() with singleton { NetworkUtilsImpl(instance()) }
        // Both constructor arguments are looked up by type from this same container.
        bind<MantraDataSource>() with singleton { MantraDataSourceImpl(instance(),instance()) }
        bind<ExpenseManagerRepo>() with singleton { ExpenseManagerRepoImpl(instance()) }
        bind<MantraDb>() with singleton { MantraDb(instance()) }
        // A provider builds a new factory on every retrieval, unlike the singletons above, which
        // share one instance.
        bind() from provider { MantraListVMFactory(instance()) }


    }
    override fun onCreate() {
        super.onCreate()
        // Runs once per process start, before any activity is created.
        AudienceNetworkAds.initialize(this)
    }
}
