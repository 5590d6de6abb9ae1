/*
 * Gets the registry from ServiceProvider.initialize for the Robolectric application and resolves
 * services from it. It checks that the AndroidLoad use case holds the same request-policy instance
 * that is registered under "ad_req". It then writes into privacy.pb and reads that store and
 * glinfo.pb back. A key pairs a name with a class, so the two DataStore lookups differ only in
 * their file-name strings.
 */
import androidx.datastore.core.DataStore
import com.google.protobuf.ByteString
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * com.unity3d.services.core.di: starts the registry on the application context, resolves the
 * [Load] use case and the "privacy.pb" store, writes a value there and reads it back.
 */
fun runUnityExample() {
    val registry = ServiceProvider.initialize(RuntimeEnvironment.getApplication())
    // The cast throws ClassCastException if the registered Load is not an AndroidLoad.
    val load = registry.resolveService(ServiceKey("", Load::class)) as AndroidLoad
    val adPolicy = registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class))
    println("com.unity3d: Load is ${load.javaClass.simpleName} on ${load.defaultDispatcher}, holding the \"ad_req\" policy: ${load.getRequestPolicy === adPolicy}")
    @Suppress("UNCHECKED_CAST")
    val privacy = registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<ByteStringStore>
    @Suppress("UNCHECKED_CAST")
    val glInfo = registry.resolveService(ServiceKey("glinfo.pb", DataStore::class)) as DataStore<ByteStringStore>
    runBlocking {
        // updateData suspends until the new value is written, so the read that follows sees it.
        privacy.updateData { it.toBuilder().setData(ByteString.copyFromUtf8("consent=1")).build() }
        println("com.unity3d: privacy.pb reads back '${privacy.data.first().data.toStringUtf8()}'")
        println("com.unity3d: glinfo.pb holds '${glInfo.data.first().data.toStringUtf8()}'")
    }
}
