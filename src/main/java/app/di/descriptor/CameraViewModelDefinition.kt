package app.di.descriptor

import app.data.repository.ServiceLocator
import com.app.viewmodel.CameraViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Builds the camera view model from the service locator held by the scope.
val cameraViewModelDefinition: Scope.(DefinitionParameters) -> CameraViewModel = {
    CameraViewModel(get(ServiceLocator::class, null, null))
}
