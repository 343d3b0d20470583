package app.di.descriptor

import app.data.repository.CameraRepository
import com.app.viewmodel.CameraLiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Builds the live camera view model from the camera repository held by the scope.
val cameraLiveViewModelDefinition: Scope.(DefinitionParameters) -> CameraLiveViewModel = {
    CameraLiveViewModel(get(CameraRepository::class, null, null))
}
