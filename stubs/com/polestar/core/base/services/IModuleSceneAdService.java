// Stand-in for the ad SDK (com.polestar.core): a service with no members used; EmptyService is the
// implementation ServiceRegistry falls back to.
package com.polestar.core.base.services;

import unnamed.BaseService;

public interface IModuleSceneAdService extends BaseService {
    class EmptyService implements IModuleSceneAdService {
    }
}
