/*
 * Concrete BaseParams with no added fields, so it can be instantiated directly.
 */
package cn.jalsario.skytech.view.base.config;

public class DefaultParams extends BaseParams {

}
