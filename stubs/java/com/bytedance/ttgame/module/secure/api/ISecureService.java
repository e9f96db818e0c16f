// Stand-in for the game-SDK framework's security service.
package com.bytedance.ttgame.module.secure.api;

public interface ISecureService {
    boolean canShowVisitor();
}
